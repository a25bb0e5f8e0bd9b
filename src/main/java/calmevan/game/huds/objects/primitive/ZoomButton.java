/*
 * Frame-and-image button inflated from a layout. The frame gets the given background, the image
 * swaps between a pressed and a released resource, and an optional title is shown. setScale sizes
 * everything from the image's intrinsic size and the frame background. ZoomTouchListener reuses
 * scale on each touch, so setScale has to run before the first touch.
 */
package calmevan.game.huds.objects.primitive;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;

public class ZoomButton extends FrameLayout {
	ImageView image;
	/**
	 * Starts at 0, so sizes computed before setScale collapse the image to zero.
	 */
	float scale;
	FrameLayout frame;
	
	private int pressedImage,
				releasedImage;
	private StrokeTextView title;
	
	public ZoomButton(final int frame, final int imagePr, final int imageAc, final String text) {
		super(Game.instance);
		inflate(Game.instance, R.layout.n_zoombutton, this);
		this.frame = (FrameLayout) findViewById(R.id.Frame);
		image = (ImageView) findViewById(R.id.Image);
		title = (StrokeTextView) findViewById(R.id.Title);
		title.setMaxLines(1);
		// Null or empty text leaves the layout's title as it is; any other text is translated
		// first.
		if (text != null && !text.equals("")) {
			title.setText(LocaleManager.translate(text));
		}
		
		pressedImage = imagePr;
		releasedImage = imageAc;
		
		this.frame.setBackgroundResource(frame);
		image.setImageResource(releasedImage);
		
		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.frame.getLayoutParams();
		frameParams.gravity = Gravity.CENTER;
		
		this.frame.setOnTouchListener(new ZoomTouchListener(this));
	}
	
	public void onReleased() {}

	public final void setScale(final float scale) {
		this.scale = scale;
		image.getLayoutParams().width = (int) (image.getDrawable().getIntrinsicWidth() * scale);
		image.getLayoutParams().height = (int) (image.getDrawable().getIntrinsicHeight() * scale);
		
		// Example: an image of 100x80 at scale 1.5 with a 60x30 frame background gives an image of
		// 150x120. This view is then 150+42=192 wide and 120+54=174 high, because both margins use
		// the background width.
		getLayoutParams().width = (int) ((int) (image.getDrawable().getIntrinsicWidth() * scale) + frame.getBackground().getIntrinsicWidth() * 0.7f);
		getLayoutParams().height = (int) ((int) (image.getDrawable().getIntrinsicHeight() * scale) + frame.getBackground().getIntrinsicWidth() * 0.9f);
		
		// The title is 20% of the image height in pixels, and the stroke is 20% of that, so 120
		// gives 24 px and a stroke of 4.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, image.getLayoutParams().height * 0.2f);
		title.setStrokeWidth((int) (title.getTextSize() * 0.2f));
		FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) title.getLayoutParams();
		textParams.bottomMargin = (int) (- (image.getLayoutParams().height * 0.05f));
		
		image.getLayoutParams().width = (int) (image.getDrawable().getIntrinsicWidth() * scale);
		image.getLayoutParams().height = (int) (image.getDrawable().getIntrinsicHeight() * scale);
		// The frame adds a third of the background height by integer division: 30 gives 10, so
		// 160x130 in the example above.
		frame.getLayoutParams().width = (int) (image.getDrawable().getIntrinsicWidth() * scale) + frame.getBackground().getIntrinsicHeight() / 3;
		frame.getLayoutParams().height = (int) (image.getDrawable().getIntrinsicHeight() * scale) + frame.getBackground().getIntrinsicHeight() / 3;
	}
	
	public final void setImages(final int prResId, final int acResId) {
		pressedImage = prResId;
		releasedImage = acResId;
		
		// Shows the new pressed image right away, not the released one.
		showPressedImage();
	}
	
	public final void setTitle(final String text) {
		title.setText(text);
	}
	
	public final void showReleasedImage() {
		image.setImageResource(releasedImage);
	}
	
	public final void showPressedImage() {
		image.setImageResource(pressedImage);
	}

	public final View getFrame() {
		return frame;
	}
	
	public final ImageView getImage() {
		return image;
	}
	
	public final String getTitle() {
		return (String) title.getText();
	}
}
