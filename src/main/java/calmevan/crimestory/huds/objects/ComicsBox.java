/*
 * Builds one comic page for a dialog. It inflates the comics box layout into itself and sizes the
 * image to 78% of the screen's longer side by 70% of the shorter side. It then loads the page's
 * JPEG through the dialog from the graphics directory and shows the translated caption in bold
 * Tahoma.
 */
package calmevan.crimestory.huds.objects;

import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;

public final class ComicsBox extends RelativeLayout {
	private ImageView image;
	private android.widget.TextView text;
	private FrameLayout imageFrame, textFrame;
	
	public ComicsBox(int page, WindowDialog2 dialog) {
		super(Game.instance);
    	
    	inflate(Game.instance, R.layout.n_comics_box, this);
    	
    	image = (ImageView)findViewById(R.id.Image);
    	text = (android.widget.TextView)findViewById(R.id.Text);
    	imageFrame = (FrameLayout)findViewById(R.id.FrameImage);
    	textFrame = (FrameLayout)findViewById(R.id.TextFrame);
    	
    	image.getLayoutParams().width = (int)(HudManager.getLongerSide()*0.78f);
    	image.getLayoutParams().height = (int)(HudManager.getShorterSide()*0.7f);
    	
    	// The page number picks both the file and the caption key; page 3 loads
    	// other/comics/comics_3.jpg and the key comics_page3.
    	image.setImageDrawable(dialog.loadDrawable(Paths.graphicsDir + "other/comics/comics_" + page + ".jpg"));
    	text.setText(LocaleManager.translate("comics_page" + page));
    	text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    	// The caption size is in raw pixels, 3% of the shorter side, for example 21.6 px on a 720
    	// px side.
    	text.setTextSize(TypedValue.COMPLEX_UNIT_PX, HudManager.getShorterSide() * 0.03f);
	}
}
