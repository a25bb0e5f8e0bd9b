/*
 * Posted after level 2 finishes loading. It shows the build hint button only when Game reports
 * skip-touch, then re-lays out the HUD view, ignoring failures.
 */
package calmevan.cc.level;

import android.view.View;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

final class ShowHudTask implements Runnable {
	private GameMap level;

	ShowHudTask(GameMap level) {
		this.level = level;
	}

	@Override
	public final void run() {
		try {
			if (Game.instance.isSkipTouch()) {
				HudManager.getBuildHintButton().setVisibility(View.VISIBLE);
				HudManager.getHudView().requestLayout();
			}
		} catch (Exception e) {}
	}
}
