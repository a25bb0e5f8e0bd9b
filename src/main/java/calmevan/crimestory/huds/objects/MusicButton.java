/*
 * Settings toggle whose release turns music on or off to match its checked state and then plays
 * the click sound.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.game.huds.objects.primitive.ToggleButton;

final class MusicButton extends ToggleButton {
	private SettingsWindow owner;

	MusicButton(SettingsWindow window, ViewGroup container,	int[] res, boolean value) {
		super(container, R.drawable.set_icons_music, res, value);
		this.owner = window;
	}
	
	@Override
	public final void onRelease() {
		SoundManager.setMusicEnabled(isChecked());
		SoundManager.playClick();
	}
}
