/*
 * Posted by close() for the end of the 500 ms slide-out, hiding the buttons container so it does
 * not show again in place once the animation ends.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

final class SlidePanelHideContainer implements Runnable
{
    private SlidePanel panel;

    SlidePanelHideContainer(SlidePanel panel)
    {
        this.panel = panel;
    }

	@Override
	public final void run() {
		panel.buttonsContainer.setVisibility(View.INVISIBLE);
	}
}
