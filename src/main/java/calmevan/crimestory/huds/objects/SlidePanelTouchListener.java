/*
 * Drives the toggle button by touch while the HUD is enabled. A press shows the pressed icon for
 * the current state and plays a click. A move keeps the pressed icon only while the touch stays
 * inside the frame background's bounds, a cancel restores the normal icon, and a release toggles
 * the panel.
 */
package calmevan.crimestory.huds.objects;

import android.view.MotionEvent;
import android.view.View;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.huds.HudManager;

final class SlidePanelTouchListener implements View.OnTouchListener
{
    private SlidePanel panel;

    SlidePanelTouchListener(SlidePanel panel)
    {
        this.panel = panel;
    }

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (HudManager.isHudEnabled())
		{
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				
				if (panel.opened)
				{
					panel.toggleButton.getImage().setImageResource(panel.openIcons[1]);
				}
				else
				{
					panel.toggleButton.getImage().setImageResource(panel.closedIcons[1]);
				}
				panel.updateSize();
				SoundManager.playClick();
				break;
			case MotionEvent.ACTION_MOVE:
				// Touch coordinates are relative to the view and are compared with the background
				// drawable's bounds, so dragging off the button drops the pressed look and
				// dragging back restores it.
				if (panel.toggleButton.getFrame().getBackground().getBounds().contains((int)event.getX(),(int)event.getY()))
				{
					if (panel.opened)
					{
						panel.toggleButton.getImage().setImageResource(panel.openIcons[1]);
					}
					else
					{
						panel.toggleButton.getImage().setImageResource(panel.closedIcons[1]);
					}
					panel.updateSize();
				}
				else
				{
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
				break;
			case MotionEvent.ACTION_CANCEL:
				if (panel.opened)
				{
					panel.toggleButton.getImage().setImageResource(panel.openIcons[0]);
				}
				else
				{
					panel.toggleButton.getImage().setImageResource(panel.closedIcons[0]);
				}
				panel.updateSize();
				break;
			case MotionEvent.ACTION_UP:
				if (panel.opened)
				{
					// The icon is not reset here; close or open posts a task that sets it once the
					// 500 ms slide ends.
					panel.close();
				}
				else
				{
					panel.open();
				}

				break;
			}
			panel.updateSize();
		}
		// Returning true consumes every touch, even while the HUD is disabled, and returning true
		// for ACTION_DOWN is what lets this view receive the later move and up events.
		return true;
	}
}
