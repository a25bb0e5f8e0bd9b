/*
 * Settings-window icon button that, on release, plays the click sound, hides the owning settings
 * window and then calls TicketsScreen.initViews().
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.game.huds.objects.primitive.ScalableButton;
import calmevan.cc.tickets.TicketsScreen;

final class HelpButton extends ScalableButton {
	private SettingsWindow owner;

	HelpButton(SettingsWindow window, ViewGroup container, int[] res) {
		super(container, R.drawable.set_icons_help, res);
		this.owner = window;
	}
	
	@Override
	public final void onRelease() {
		SoundManager.playClick();
        owner.hide();
        TicketsScreen.initViews();
	}
}
