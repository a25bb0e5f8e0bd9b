/*
 * Image button that swaps its background between a normal and an active look as PButton reports
 * press changes. The look comes from drawable resource ids. Once setImage has been given a name,
 * it comes instead from bitmaps loaded by that name under the standard path, and the named form
 * then wins for later press changes.
 */
package calmevan.game.huds.objects.primitive;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import calmevan.cc.config.Paths;
import calmevan.cc.assets.TextureCache;

/*
 * The basic class for image buttons. Good for creating complex image buttons.
 */

public class PImageButton extends PButton {
	private int normalResId, activeResId;
	private String normalImageName,
				   activeImageName;
	
	@Override
	protected final void disableClipping() {
		super.disableClipping();
	}
	
	public final void setNormalResource(final int resId) {
		// Both states get one id, so pressing shows no change; use setResources for a distinct
		// pressed look.
		activeResId = normalResId = resId;
		setBackgroundResource(normalResId);
	}
	
	public final void setResources(final int normalResId,
															 final int activeResId) {
		this.normalResId = normalResId;
		this.activeResId = activeResId;
		setBackgroundResource(this.normalResId);
	}
	
	public final void setImage(final String imgName) {
		activeImageName = normalImageName = imgName;
		setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + normalImageName)));
	}
	
	@Override
	protected final void onActivated() {
		// A non-null image name takes precedence over resource ids; setImage sets both names, so
		// checking the active one serves either state.
		if (activeImageName == null) {
			setBackgroundResource(activeResId);
		} else {
			setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + activeImageName)));	
		}
	}
	
	@Override
	protected final void onDeactivated() {
		if (activeImageName == null) {
			setBackgroundResource(normalResId);
		} else {
			setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + normalImageName)));	
		}
	}
	
	public PImageButton(final Context context) {
		super(context);
	}
	
	public PImageButton(final Context context,
								 			 final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PImageButton(final Context context,
                      final AttributeSet attrs, 
                      final int defStyle) {
		super(context, attrs, defStyle);
	}
}
