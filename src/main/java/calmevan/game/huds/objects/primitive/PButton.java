/*
 * Frame layout base for buttons. At construction it clears the background, turns off child and
 * padding clipping, puts itself in the released state and installs a touch listener. The pressed
 * flag is kept in a field and reported to subclasses through onActivated and onDeactivated.
 * setPressAction never stores null.
 */
package calmevan.game.huds.objects.primitive;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * The basic class for buttons. Good for creating complex buttons, like PImageButton, with overridden onActivated/onDeactivated methods.
 */

public class PButton extends FrameLayout {
	Runnable pressRunnable,
	   		 clickAction;
	boolean pressed = false;
	
	void updatePressed(final boolean pressed) {
		this.pressed = pressed;
		if (pressed) {
			onActivated();
		} else {
			onDeactivated();
		}
	}
	
	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		disableClipping();
		// Calls the overridable hook from the constructor, so a subclass's onDeactivated runs
		// before that subclass's own constructor body.
		updatePressed(false);
		pressRunnable = new PButtonNoopTask(this);
		setOnTouchListener(new PButtonTouchListener(this));
	}
	
	protected void onActivated() {}
	
	protected void onDeactivated() {}
	
	protected void disableClipping() {
		setClipChildren(false);
		setClipToPadding(false);
	}
	
	public final void setPressAction(final Runnable pressRunnable) {
		this.pressRunnable = ((pressRunnable == null) ? (new PButtonNoopTask(this)) : pressRunnable);
	}
	
	long pressTime = 0;
	
	public PButton(final Context context) {
		super(context);
		init();
	}
	
	public PButton(final Context context,
							final AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public PButton(final Context context,
										final AttributeSet attrs,
										final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
}
