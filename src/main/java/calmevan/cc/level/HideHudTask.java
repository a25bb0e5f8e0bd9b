/*
 * Posted for every level except 2 once loading ends. It hides the build hint button and re-lays
 * out the HUD, ignoring any exception.
 */
package calmevan.cc.level;

import android.view.View;

import calmevan.cc.huds.HudManager;

final class HideHudTask implements Runnable {
	private GameMap level;

	HideHudTask(GameMap level) {
		this.level = level;
	}

	@Override
	public final void run() {
		try {
			HudManager.getBuildHintButton().setVisibility(View.GONE);
			HudManager.getHudView().requestLayout();
		} catch (Exception e) {}
	}
}
