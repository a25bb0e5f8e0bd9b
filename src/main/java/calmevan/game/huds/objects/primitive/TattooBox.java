/*
 * Builds a read-only tattoo card: a framed tattoo image, a pin, the tattoo's name and its
 * reputation gain. createView inflates the layout and sizes every part from boxWidth, then calls
 * bind to fill in the image, name and count. The tattoo image depends on the player's gender.
 * tryBuy always returns false and refreshState does nothing, so the card never changes after
 * binding.
 */
package calmevan.game.huds.objects.primitive;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.shop.ItemState;
import calmevan.cc.utils.fonts.FontFace;

public final class TattooBox extends BoxBase {

	private ImageView tattooImage;
	private TextView tattooName, authorityCount;
	private Artifact tattoo;

	
	public TattooBox(int boxWidth, Artifact tattoo, WindowDialog2 window) {
		super(window); 
		this.boxWidth = boxWidth;
		this.data = tattoo;
	}


	@Override
	public final View createView() {
		// Top padding of one thirtieth of the width, e.g. 6 px for boxWidth 200.
		View root = Game.instance.layoutInflater.inflate(R.layout.n_profile_tattoo_box, null);
		root.setPadding(0, boxWidth / 30, 0, 0);
		
		tattooImage =  (ImageView) root.findViewById(R.id.TattooImage);
		ImageView tattooFrame = (ImageView) root.findViewById(R.id.TattooImageFrame);
		tattooName = (TextView) root.findViewById(R.id.TattooName);
		tattooName.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		RelativeLayout infoBlock = (RelativeLayout) root.findViewById(R.id.TattooInfoBlock);
		authorityCount = (TextView) root.findViewById(R.id.TattooAuthorityCount);
		authorityCount.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		ImageView pin = (ImageView) root.findViewById(R.id.Pin);
		
		tattooFrame.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "n_tattoo_frame.png"));
		// Sizes derive from 90% of the width; for boxWidth 200 the box is 180 and the frame 171
		// tall and (int)127.8 = 127 wide.
		int boxSize = (int)(boxWidth*0.9);
		tattooFrame.getLayoutParams().height = (int)(boxSize*0.95);
		tattooFrame.getLayoutParams().width = (int)(boxSize*0.71f);
		
		int boxWidthOffset = (int)(boxWidth*0.05f);
		// Both side offsets are 5% of the width (10 px for 200) and are used as negative frame
		// margins.
		int rightOffset = (int)(boxWidth*0.05f);
		infoBlock.getLayoutParams().width = (int)(boxSize*0.71f);
		
		// The image is 35/47 of the frame width and 121/116 as tall as wide; for a frame of 127
		// that is 94 by 98 px.
		tattooImage.getLayoutParams().width = (int)(boxSize*0.71f)*35/47;
		tattooImage.getLayoutParams().height = tattooImage.getLayoutParams().width*121/116;
		
		((RelativeLayout.LayoutParams) tattooFrame.getLayoutParams()).setMargins(-boxWidthOffset, 0, -rightOffset, 0);
		((RelativeLayout.LayoutParams) tattooImage.getLayoutParams()).setMargins((int)(boxSize*0.71f)*55/470 - boxWidthOffset, boxSize*55/640, (int)(boxSize*0.71f)*55/470 - rightOffset, 0);
		
		RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams)tattooName.getLayoutParams();
		// The name sits below the image plus a gap of 60/640 of the box; with a 98 px image and
		// box 180 that is 98 + 16 = 114 px, and its height is 180*14/66 = 38.
		nameParams.setMargins(10, tattooImage.getLayoutParams().height + boxSize*60/640, 10, 0);
		nameParams.height = boxSize*14/66;
		
		// The pin is a square of 40/185 of the frame width, 27 px for a frame of 127.
		pin.getLayoutParams().height = (int)(boxSize*0.71f)*40/185;
		pin.getLayoutParams().width = (int)(boxSize*0.71f)*40/185;
		((RelativeLayout.LayoutParams) pin.getLayoutParams()).setMargins(8, -5, 0, 0);
		tattooName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(boxSize*0.06));
		authorityCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(boxSize*0.08));
		
		bind(data);
		
		return root;
	}


	@Override
	public final void bind(Object object) {
		this.tattoo = (Artifact) object;
		
		try {
			// The file suffix is 1 for a male player and 2 otherwise, so each tattoo needs one
			// image per appearance.
			tattooImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other" + tattoo.itemImage + "_" + (!Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1) + ".png"));
		} catch (Exception e) {
			
		}
		
		tattooName.setText(LocaleManager.translate(tattoo.name));
		// The gain is shown with a leading plus, e.g. "+5".
		authorityCount.setText("+" + tattoo.repGain);
	}


	@Override
	public final boolean tryBuy() {
		return false;
	}
	
	@Override
	public final void refreshState(ItemState state) {
	}
}
