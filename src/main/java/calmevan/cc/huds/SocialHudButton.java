/*
 * HUD button that sets up the promo window's views when released, then hides the settings window
 * and closes the button bar.
 */
package calmevan.cc.huds;

import com.elravo.crimestory.R;

import calmevan.cc.huds.dialogs.PromoWindow;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class SocialHudButton extends ZoomButton {

	private HudManager hud;
	
	SocialHudButton(HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.buttons_social_over, R.drawable.buttons_social, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		PromoWindow.initViews();
		HudManager.bottomBar.hide();
		HudManager.buttonBar.close();

	}		
}
