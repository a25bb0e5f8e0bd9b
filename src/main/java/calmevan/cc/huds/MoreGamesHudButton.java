/*
 * HUD button that shows the more-games dialog when released, then hides the settings window and
 * closes the button bar; HudManager leaves it out if creating it throws.
 */
package calmevan.cc.huds;

import com.elravo.crimestory.R;

import com.calmevan.social.moregames.MoreGamesDialog;
import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class MoreGamesHudButton extends ZoomButton {

	private HudManager hud;
	
	MoreGamesHudButton(HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.our_games, R.drawable.our_games_in, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		MoreGamesDialog.show(Game.instance);
		HudManager.bottomBar.hide();
		HudManager.buttonBar.close();
	}		
}
