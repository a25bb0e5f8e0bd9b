/*
 * HUD button that, on release, hides the settings window and closes the button bar before setting
 * up the profile view.
 */
package calmevan.cc.huds;

import com.elravo.crimestory.R;

import calmevan.cc.huds.profile.ProfileHud;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class ProfileHudButton extends ZoomButton {

	@SuppressWarnings("unused")
	private HudManager hud;
	
	ProfileHudButton(HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.buttons_profile_over, R.drawable.buttons_profile, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		HudManager.bottomBar.hide();
		HudManager.buttonBar.close();
		ProfileHud.initViews();
	}		
}
