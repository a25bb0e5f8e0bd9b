/*
 * Settings-window icon button that, on release, plays the click sound, hides the owning settings
 * window and constructs a new ScreenshotMenu.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.game.huds.objects.primitive.ScalableButton;
import calmevan.cc.utils.ScreenshotMenu;

final class ScreenButton extends ScalableButton {
	
	private SettingsWindow owner;

	ScreenButton(SettingsWindow window, ViewGroup container, int[] res) {
		super(container, R.drawable.set_icons_screen, res);
		this.owner = window;
	}
	
	@Override
	public final void onRelease() {
		SoundManager.playClick();
		owner.hide();
		new ScreenshotMenu();
	}
}
