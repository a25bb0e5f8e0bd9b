/*
 * Posted by enterZoomMode 500 ms after zooming in; if something is still being dragged, it shows
 * the zoom panel and the target's mover overlay and draws the target's body at half alpha, which
 * exitZoomMode undoes.
 */
package calmevan.cc.huds;

import android.view.View;

import calmevan.cc.game.Game;

final class ZoomLabelRunnable implements Runnable {
	@Override
	public final void run() {
		if(Game.instance.getDragTarget() != null) {
			HudManager.zoomPanel.setVisibility(View.VISIBLE);
			Game.instance.getDragTarget().getMover().setOverlayVisible(true);
			Game.instance.getDragTarget().getBody().setAlpha(0.5f);
		}
	}
}
