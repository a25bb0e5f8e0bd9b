/*
 * Spinning gradient highlight around a view. The constructor posts FrameWrapTask to the UI thread,
 * startSpin posts SpinTask and restoreView posts FrameUnwrapTask. FrameWrapTask fills the package
 * fields, and the other two tasks read them.
 */
package calmevan.cc.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import calmevan.cc.game.Game;

public final class ViewHighlighter
{
	ViewGroup.LayoutParams originalParams;
	ViewGroup parentGroup;
	ViewGroup container;
	FrameLayout overlay;
	View target;

	Animation spinAnimation;

	int diameter;

	// ============================================================================================
	// constructor
	// ============================================================================================

	public ViewHighlighter(View view)
	{
		// A null or non-visible view leaves target null, so startSpin and restoreView then do
		// nothing.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}

		Game.instance.runOnUiThread(new FrameWrapTask(this, view));
	}

	// ============================================================================================
	// direct access
	// ============================================================================================
	public final void startSpin()
	{
		// target is set only once FrameWrapTask has run on the UI thread, so a call made before
		// that does nothing.
		if (this.target != null && target.getVisibility() == View.VISIBLE) {
			Game.instance.runOnUiThread(new SpinTask(this));
		}
	}

	public final void restoreView()
	{
		if (this.target != null) {
			// Like the other steps, unwrapping runs on the UI thread because it changes the view
			// hierarchy.
			Game.instance.runOnUiThread(new FrameUnwrapTask(this));
		}
	}
}
