/*
 * Posted by SlidePanel.close() for the end of the slide, resetting the toggle to the normal image
 * for the current opened state and resizing it.
 */
package calmevan.crimestory.huds.objects;

final class SlidePanelHideTask implements Runnable
{
    private SlidePanel panel;

    SlidePanelHideTask(SlidePanel panel)
    {
        this.panel = panel;
    }

	@Override
	public final void run() {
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
