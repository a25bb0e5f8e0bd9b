/*
 * HUD button that opens the market window with both flags false when released, then closes the
 * button bar and hides the settings window.
 */
package calmevan.cc.huds;

import com.elravo.crimestory.R;

import calmevan.cc.huds.market.MarketWindow;
import calmevan.game.huds.objects.primitive.ZoomButton;

final class StoreHudButton extends ZoomButton {

	private HudManager hud;
	
	StoreHudButton(HudManager hud, String tag)
	{
		super(R.drawable.frame, R.drawable.buttons_store_over, R.drawable.buttons_store, tag);
		this.hud = hud;
	}

	@Override
	public final void onReleased() {
		MarketWindow.open(false, false);
		HudManager.buttonBar.close();
		HudManager.bottomBar.hide();
	}		
}
