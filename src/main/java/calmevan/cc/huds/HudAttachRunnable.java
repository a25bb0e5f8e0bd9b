/*
 * On the UI thread, adds the inflated HUD view to the game activity at full size, hides it at once
 * and then lets PhoneManager ensure its layout; HudManager's constructor posts it.
 */
package calmevan.cc.huds;

import android.widget.LinearLayout;

import calmevan.cc.game.Game;
import calmevan.cc.progress.PhoneManager;

final class HudAttachRunnable implements Runnable {

	private HudManager hud;
	
	HudAttachRunnable(HudManager hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		Game.instance.addContentView(HudManager.hudView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		hud.hideHud();
		PhoneManager.ensureLayout();
	}
}
