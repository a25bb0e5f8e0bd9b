/*
 * Builds one card for a parent window's scroll list and adds it to the given container at exactly
 * the given size. The first constructor makes a job card: a header with the translated job type, a
 * preview image and an energy cost in the footer, raised by the current alert level; tapping it
 * goes to ItemPurchaseClickListener. The second makes an entry card with no header and no energy
 * icon, a fixed enter icon and a translated Enter label; tapping it passes the item map to
 * UpgradeClickListener. Both constructors size their parts as fractions of the card and set the
 * same margins.
 */
package calmevan.cc.huds.dialogs;

import android.app.Dialog;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.ObjectHandler;
import calmevan.cc.objects.info.PageData;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class JobItemDialog extends BoxDialog
{
	private StrokeTextView buttonText;
    private TextView dayText;
    private ImageView previewImage;
    private View header;
	private RelativeLayout bottomLayout;
	private FrameLayout separator;
    Dialog dialog;
	private ViewGroup container;
	PlayerSlot jobInfo;
	
	public JobItemDialog(Map.Entry<String, PageData> entry, PlayerSlot info, ObjectHandler object, Integer item, Point point, ViewGroup layout, WindowDialog2 parent)
	{
		super(parent);
		createView();
		
		dialog = parent;
		jobInfo = info;
		sizePoint = point;
		container = layout;
		
		previewImage = (ImageView)contentLayout.findViewById(R.id.image_preview);
		// The header area takes a fifth of the card height and the header view a quarter; a 480 px
		// card gives 96 and 120.
		headerLayout.getLayoutParams().height = sizePoint.y / 5;
		
		header = (FrameLayout)headerLayout.findViewById(R.id.Header);
		
		header.getLayoutParams().height = sizePoint.y / 4; 
		bottomLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_job_bottom, footerLayout);
		// Computed from the footer height as it stands before the next lines set the footer to a
		// sixth of the card.
		bottomLayout.getLayoutParams().height = (footerLayout.getLayoutParams().height / 3);
		separator = (FrameLayout)bottomLayout.findViewById(R.id.separator);
		footerLayout.getLayoutParams().height = (int)(sizePoint.y / 6); 
		((RelativeLayout.LayoutParams)separator.getLayoutParams()).topMargin = (int)(footerLayout.getLayoutParams().height / 10f); 
		buttonText = (StrokeTextView)bottomLayout.findViewById(R.id.button_text);
		buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.getLayoutParams().height / 2);
		buttonText.setShadowColor(0xff000000);
		buttonText.setShadowOffset(new Point(0, footerLayout.getHeight() / 20));
		buttonText.setStrokeWidth(0xffffffff);
		
		// The base energy cost is stored as a Double in the slot params and truncated; a missing
		// energy key fails at this line.
		int time = (int)((Double)jobInfo.getParams().get("energy")).doubleValue();
		
		// Extra energy cost depending on the current alert level
		if (AlertManager.isLowAlert() && jobInfo.getSlot() != 1000)
			++time;
		else if (AlertManager.isMidAlert() && jobInfo.getSlot() != 1001)
			time += 2;
		else if (AlertManager.isCriticalAlert() && jobInfo.getSlot() != 1002)
			time += 3;
		
		buttonText.setText(time + "");
		// Added at exactly sizePoint, so every fraction used above is a fraction of this card
		// size.
		container.addView(rootLayout, sizePoint.x, sizePoint.y);
		dayText = (TextView)headerLayout.findViewById(R.id.Day);
		dayText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(footerLayout.getLayoutParams().height / 2.8f));
		if (dayText != null && jobInfo != null && jobInfo.getType() != null)
			dayText.setText(LocaleManager.translate(jobInfo.getType().getName()));
		// The energy icon is a square 15% of the card height.
		footerLayout.findViewById(R.id.energyImage).getLayoutParams().width = footerLayout.findViewById(R.id.energyImage).getLayoutParams().height = (int)(sizePoint.y * 0.15f);
		
		rootLayout.setOnClickListener(new ItemPurchaseClickListener(this, entry, object, item));
		
		// No preview is loaded when the slot has no name; otherwise the .png in the name is
		// swapped for .jpg under the interface graphics folder.
		if (this.jobInfo.getName() != null && !this.jobInfo.getName().equals(""))
		{
			try
			{
				previewImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + this.jobInfo.getName().replace(".png", ".jpg")));
				previewImage.getDrawable().getIntrinsicWidth();
				previewImage.getDrawable().getIntrinsicHeight();
				previewImage.getLayoutParams().height = sizePoint.y / 2;
			}
			catch (Exception e)
			{
				// A failed load is logged, and the card keeps the image view's original height.
				Logger.error("Error", e.toString(), e);
			}
		}
		((LinearLayout.LayoutParams)rootLayout.getLayoutParams()).setMargins(sizePoint.x / 16, sizePoint.y / 8, sizePoint.x / 16, sizePoint.y / 8);
	}
	
	public JobItemDialog(Map<Integer, Integer> itemMap, Point point, ViewGroup layout, WindowDialog2 parent)
	{
		super(parent);
		createView();
		// This card has no header, so only the footer and the image are laid out.
		headerLayout.setVisibility(View.GONE);
		
		dialog = parent;
		sizePoint = point;
		container = layout;
		
		previewImage = (ImageView)contentLayout.findViewById(R.id.image_preview);
		
		bottomLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_job_bottom, footerLayout);
		bottomLayout.getLayoutParams().height = (footerLayout.getLayoutParams().height / 3);
		separator = (FrameLayout)bottomLayout.findViewById(R.id.separator);
		footerLayout.getLayoutParams().height = (int)(sizePoint.y / 6); 
		((RelativeLayout.LayoutParams)separator.getLayoutParams()).topMargin = (int)(footerLayout.getLayoutParams().height / 10f); 
		buttonText = (StrokeTextView)bottomLayout.findViewById(R.id.button_text);
		buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.getLayoutParams().height / 2);
		buttonText.setShadowColor(0xff000000);
		buttonText.setShadowOffset(new Point(0, footerLayout.getHeight() / 20));
		buttonText.setStrokeWidth(0xffffffff);
		
		// The label shows the translated Enter word in place of an energy cost.
		buttonText.setText(LocaleManager.translate("Enter"));
		container.addView(rootLayout, sizePoint.x, sizePoint.y);
		
		// The energy icon is hidden because this card carries no cost.
		footerLayout.findViewById(R.id.energyImage).setVisibility(View.GONE);
		
		rootLayout.setOnClickListener(new UpgradeClickListener(this,itemMap));
		previewImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "enter_ico.png"));
		((LinearLayout.LayoutParams)rootLayout.getLayoutParams()).setMargins(sizePoint.x / 16, sizePoint.y / 8, sizePoint.x / 16, sizePoint.y / 8);
	}
	
}
