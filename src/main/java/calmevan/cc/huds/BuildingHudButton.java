/*
 * HUD button that opens the build menu when released, then closes the button bar, hides the
 * settings window and dismisses any loader overlay still showing.
 */
package calmevan.cc.huds;

import com.elravo.crimestory.R;

import calmevan.cc.huds.buildmenu.BuildMenu;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class BuildingHudButton extends ZoomButton {

	private HudManager hud;
	
	BuildingHudButton (HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.buttons_building_over, R.drawable.buttons_building, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		BuildMenu.showMenu();
		HudManager.buttonBar.close();
		HudManager.bottomBar.hide();
		
		// Dismiss a pending loader, if any.
		if(HudManager.loader != null) {
			HudManager.loader.dismiss();
			// Clearing the shared reference means a later release will not call dismiss on the
			// same overlay again.
			HudManager.loader = null;
		}

	}		
}
