/*
 * Settings-window button that toggles zoom mode through the static SettingsWindow.settingsEnabled
 * flag and previews the change on the shared toggle icon.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.ScalableButton;

final class ZoomModeButton extends ScalableButton {
	private SettingsWindow owner;

	ZoomModeButton(SettingsWindow window, ViewGroup container, int[] res) {
		super(container, R.drawable.set_icons_zoom_in, res);
		this.owner = window;
	}
	
	@Override
	public final void onCancel() {
		if (!SettingsWindow.settingsEnabled)
			SettingsWindow.settingsToggleIcon.setImageResource(R.drawable.set_icons_zoom_in);
		else
			SettingsWindow.settingsToggleIcon.setImageResource(R.drawable.set_icons_zoom_out);
	}
	
	@Override
	public final void onPress() {
		if (!SettingsWindow.settingsEnabled)
			SettingsWindow.settingsToggleIcon.setImageResource(R.drawable.set_icons_zoom_out);
		else
			SettingsWindow.settingsToggleIcon.setImageResource(R.drawable.set_icons_zoom_in);
	}

	@Override
	public final void onRelease() {
		// Ignored while the owner is busy. applyZoomMode receives the flag's value before it
		// flips: if the flag is true, true is passed and the flag then becomes false.
		if(!owner.busy) {
			SoundManager.playClick();
			if (SettingsWindow.settingsEnabled)
				Game.instance.applyZoomMode(true);
			else		
				Game.instance.applyZoomMode(false);
		
			SettingsWindow.settingsEnabled = !SettingsWindow.settingsEnabled;
		}
	}
}
