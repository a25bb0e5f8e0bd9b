/*
 * HUD button that sets up the map window's views when released, then hides the settings window and
 * closes the button bar.
 */
package calmevan.cc.huds;

import com.elravo.crimestory.R;

import calmevan.cc.huds.map.MapWindow;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class MapHudButton extends ZoomButton {

	@SuppressWarnings("unused")
	private HudManager hud;
	
	MapHudButton(HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.buttons_map_over, R.drawable.buttons_map, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		MapWindow.initViews();
		HudManager.bottomBar.hide();
		HudManager.buttonBar.close();
	}		
}
