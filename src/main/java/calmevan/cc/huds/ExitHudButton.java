/*
 * HUD button, hidden when HudManager creates it, that on release hides itself and loads the level
 * whose id the current level gives as its extra level id.
 */
package calmevan.cc.huds;

import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class ExitHudButton extends ZoomButton {

	private HudManager hud;
	
	ExitHudButton(HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.exit_click, R.drawable.exit_in, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		setVisibility(View.GONE);
		Game.instance.getLevel().loadLevel(Game.instance.getLevel().getExtraLevelId());
	}		
}
