/*
 * Builds one blog row for a NewsItem from the pl_blog layout, sizing fonts and the image from the
 * screen's shorter side capped at 480. The header and HTML text are set at once. The image is
 * fetched on a new thread by ImageLoadTask. DateUpdateTask, posted to the UI thread, fills in the
 * date and appends the row to the container. The package-visible fields are what those tasks read
 * and write.
 */
package calmevan.cc.news;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class NewsItemView {

	RelativeLayout rootView; 
	private StrokeTextView headerView;
	private FrameLayout dataLayout;
	private TextView textView;
	ImageView imageView;
	TextView dateView;
	Bitmap image;
	
	public NewsItemView(NewsItem item, LinearLayout newsContainer)
	{
		rootView = (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.pl_blog,null);
		// A shorter side of 720 gives 480, while 320 stays 320.
		int width = HudManager.getShorterSide() > 480 ? 480 : HudManager.getShorterSide();
		
		headerView = ((StrokeTextView) rootView.findViewById(R.id.header));
		headerView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		headerView.setTextColor(0xff482c17);
		headerView.setStrokeColor(0xffffffff);
		headerView.setShadowColor(0xff666666);
		headerView.setShadowWidth(1.0f);
		// Sizes are in pixels and use integer division: at width 480 they are 25 for the header,
		// 19 for the text and 17 for the date; at 320 they are 16, 12 and 11.
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 19);
		textView = (TextView) rootView.findViewById(R.id.text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
		textView.setTypeface(Typeface.DEFAULT);
		dataLayout = (FrameLayout) rootView.findViewById(R.id.data);
		dateView = (TextView) rootView.findViewById(R.id.textdate);
		dateView.setTypeface(Typeface.DEFAULT);
		dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 28);
		imageView = (ImageView) rootView.findViewById(R.id.image);
		// Width 150 at 480 or more, scaled down otherwise; for example, 320 gives 150*320/480 =
		// 100. ImageUpdateTask later sets the height from the bitmap's aspect ratio.
		imageView.getLayoutParams().width = width >= 480 ? 150 : 150 * width / 480;
		headerView.setText(item.header);
		// Html.fromHtml renders markup in the text instead of showing the tags.
		textView.setText(Html.fromHtml(item.text));
		// The image download runs independently of the date task, so the row may be added before
		// its bitmap arrives; ImageUpdateTask sets the bitmap either way.
		new Thread(new ImageLoadTask(this, item)).start();
		
		Game.instance.runOnUiThread(new DateUpdateTask(this, item, newsContainer));
	}
}
