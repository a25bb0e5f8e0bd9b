/*
 * Tutorial highlight around a view, with a TutorialArrow pointing at it. The view-and-direction
 * constructor hands work to DelayedHighlightTask and then SpotlightTask on the UI thread, and
 * these store the container, parent, original index and params in this object's package fields.
 * The dialog constructor only places an arrow relative to the dialog window. dismiss puts the
 * target back in its original slot, releases the layout listener and arrow, and does its work at
 * most once.
 */
package calmevan.cc.utils.view;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calmevan.cc.game.Game;
import calmevan.cc.tutorial.TutorialArrow;

public final class HighlightOverlay
{

	private boolean finished;
	private Dialog dialog;

	Animation fadeAnimation;
	/**
	 * Set by SpotlightTask, unregistered and nulled by ListenerRemoveTask.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	// overlay components
	int originalIndex;
	/**
	 * The target's original parent, recorded by SpotlightTask; dismiss and LayoutListener depend
	 * on it.
	 */
	ViewGroup parentGroup;
	RelativeLayout container;
	LinearLayout innerLayout;

	ViewGroup.LayoutParams originalParams;

	TutorialArrow pointer;

	/**
	 * Defaults to 2. SpotlightTask replaces it with a tenth of the target height, with a minimum
	 * of 2.
	 */
	int blurRadius = 2;
	View target;

	// ============================================================================================
	// constructors
	// ============================================================================================

	public HighlightOverlay() {}

	public HighlightOverlay(View view, int direction) {
	  // The constructor returns before the highlight exists. The fields fill in only after the UI
	  // thread runs the task and its further 100 ms delay.
	  Game.instance.runOnUiThread(new DelayedHighlightTask(this, view, direction));
	}

	public HighlightOverlay(View target, Dialog dialog) {

		this.dialog = dialog;

		// recalculate coordinates of pointer relative to the
		// top-level parent at context dialog borders
		int[] offset = new int[2];
		this.dialog.getWindow().getDecorView().getLocationOnScreen(offset);

		Point arrowTip = new Point();
		int[] location = new int[2];
		this.target = target;
			this.target.getLocationOnScreen(location);
			// The tip is placed in the dialog window's coordinates: x is the target's centre minus
			// its left padding, y is two fifths of the target height above its top. For example, a
			// 100×50 target at screen (300,500) with no padding, in a window at (0,40), gives
			// (350,440).
			arrowTip.x = location[0] - offset[0] + this.target.getWidth() / 2 - this.target.getPaddingLeft();
			arrowTip.y = location[1] - offset[1] - this.target.getHeight() * 2 / 5;
		
		this.pointer = new TutorialArrow(arrowTip, this.dialog);
	}
	
	// ============================================================================================
	// release resources
	// ============================================================================================
	final void releaseListener()
	{
		// Only the spotlight path registers a layout listener, so removal is posted only when
		// there is no dialog.
		if (dialog == null) {
			Game.instance.runOnUiThread(new ListenerRemoveTask(this));
		}

		if (pointer != null) {
			pointer.hide();
		}
	}

	// ============================================================================================
	// release overlay (direct)
	// ============================================================================================
	public final void dismiss()
	{
		// finished makes any repeat call do nothing.
		if (!finished) {
			if (dialog == null && target != null) {

				// stop the animation on the original view
				target.clearAnimation();

				// 1) remove the container from the parent group
				parentGroup.removeViewAt(originalIndex);

				// 2) detach the target from the container
				Game.instance.runOnUiThread(new ViewRemoveTask(this));

				// 3) restore the original view
				parentGroup.addView(target, originalIndex);
				// originalParams was saved by SpotlightTask before the target was moved into the
				// container.
				target.setLayoutParams(originalParams);

				target.requestLayout();
			}

			releaseListener();

			finished = true;
		}
	}

	// ============================================================================================
	// pointer methods
	// ============================================================================================

	public final void pointAt(View target)
	{
		Point arrowTip = new Point();
		int[] location = new int[2];
		target.getLocationOnScreen(location);
	
		// Unlike the dialog constructor, no window offset or padding is subtracted. Direction 5
		// matches SpotlightTask's case for a tip above the view.
		arrowTip.x = location[0] + target.getWidth() / 2;
		arrowTip.y = location[1] - target.getHeight() * 2 / 5;

		this.pointer = new TutorialArrow(arrowTip, 5);
	}

	public final void hidePointer()
	{
		if (this.pointer != null) {
			this.pointer.hide();
		}
	}

}
