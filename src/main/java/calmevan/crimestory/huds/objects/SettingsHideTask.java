/*
 * Hides the settings window: it applies press state 1, hides the settings frame and, for a ticked
 * window, sets the screen image to the tick drawable, undoing SettingsShowTask's swap.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

import com.elravo.crimestory.R;

final class SettingsHideTask implements Runnable
{
    private SettingsWindow window;

    SettingsHideTask(SettingsWindow window)
    {
        this.window = window;
    }

    @Override
    public final void run()
    {
        SettingsWindow.applyPressState(window, 1);
        window.settingsFrame.setVisibility(View.INVISIBLE);
        if (window.ticked)
		{
			window.screenImage.setImageResource(R.drawable.set_btn_tick);
		}
    }
}
