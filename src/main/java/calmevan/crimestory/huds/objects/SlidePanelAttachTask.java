/*
 * Attaches the panel's root to its parent on the UI thread, measures the button scale, then pulls
 * the root right by half the toggle frame's right padding.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class SlidePanelAttachTask implements Runnable
{
    private SlidePanel panel;
    private final ViewGroup group;

    SlidePanelAttachTask(SlidePanel panel, ViewGroup parent)
    {
        this.panel = panel;
        group = parent;
    }

	@Override
	public final void run()
	{
		group.addView(panel.root);
		// addView must come first, because root was inflated without a parent and has the
		// RelativeLayout params cast below only after it is attached.
		panel.measureScale();
		((RelativeLayout.LayoutParams)panel.root.getLayoutParams()).rightMargin -= panel.toggleButton.getFrame().getPaddingRight()/2;
	}
}
