/*
 * Full-screen dialog shown while a new location loads, built from n_change_level and sized to the
 * longer by shorter screen side. Its background image is decoded from a raw resource, with plain
 * black used if memory runs out. It swallows every key.
 */
package calmevan.cc.level;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.lang.ref.SoftReference;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

public final class LocationLoadingDialog extends Dialog {
	private ViewGroup root;
	private int alpha = 0;
	private SoftReference<Drawable> backgroundRef = null;

	public LocationLoadingDialog(String text) {
		super(Game.instance, R.style.UIWindow);
		root = (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_change_level, null);

		// The width is the longer side and the height the shorter, so the layout is landscape.
		addContentView(root, new ViewGroup.LayoutParams(HudManager.getLongerSide(), HudManager.getShorterSide()));

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// Purgeable, input-shareable decoding lets the system reclaim the pixel memory;
			// Game.ioBuffer is reused as scratch space.
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = Game.ioBuffer;
			options.inScaled = false;
			BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(Game.instance.getResources().openRawResource(R.drawable.perehod_wind), null, options));
			backgroundRef = new SoftReference<Drawable>(bitmapDrawable);
			root.setBackgroundDrawable(backgroundRef.get());
		} catch (java.lang.OutOfMemoryError localOutOfMemoryError) {
			root.setBackgroundColor(Color.BLACK);
		}

		TextView title = (TextView) root.findViewById(R.id.goToLocation);
		// The text height is 4% of the dialog height, for example 19.2 px for a height of 480.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (root.getLayoutParams().height * 0.04F));
		title.setText(text);

		// On screens whose longer side is over 1000 px, the title moves 150 px down.
		if (HudManager.getLongerSide() > 1000) {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) title.getLayoutParams();
			p.setMargins(0, 150, 0, 0);
		}
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true for every key keeps back and other keys from acting; only the home key
		// closes the dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			super.dismiss();
		}

		return true;
	}

	@Override
	public final void show() {
		super.show();
	}
}
