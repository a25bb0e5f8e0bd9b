/*
 * Shows the button bar and, for a ticked window, switches the screen image to the plain drawable
 * before applying press state 1; SettingsHideTask puts the tick image back.
 */
package calmevan.crimestory.huds.objects;

import com.elravo.crimestory.R;

import calmevan.cc.huds.HudManager;

final class SettingsShowTask implements Runnable
{
    private SettingsWindow window;

    SettingsShowTask(SettingsWindow window)
    {
        this.window = window;
    }

    @Override
    public final void run()
    {
        HudManager.showButtonBar();
        if (window.ticked)
		{
			window.screenImage.setImageResource(R.drawable.set_btn);
		}
		SettingsWindow.applyPressState(window, 1);
    }
}
