/*
 * Posted by SlidePanel.open() for the end of the slide: shows the bottom bar, sets the toggle's
 * normal image for the current state and resizes the toggle.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.huds.HudManager;

final class SlidePanelAutoHide implements Runnable
{
    private SlidePanel panel;

    SlidePanelAutoHide(SlidePanel panel)
    {
        this.panel = panel;
    }

	@Override
	public final void run()
	{	
		HudManager.showBottomBar();
		if (panel.opened)
		{
			panel.toggleButton.getImage().setImageResource(panel.openIcons[0]);
		}
		else
		{
			panel.toggleButton.getImage().setImageResource(panel.closedIcons[0]);
		}
		panel.updateSize();
	}
}
