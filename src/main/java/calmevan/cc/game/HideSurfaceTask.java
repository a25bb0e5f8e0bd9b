/*
 * Takes the render surface view out of layout by setting it GONE, so it has to run on the UI
 * thread.
 */
package calmevan.cc.game;

import android.view.View;

final class HideSurfaceTask implements Runnable {
	private Game game;

	HideSurfaceTask(Game game) {
		this.game = game;
	}

	@Override
	public final void run() {
		this.game.mRenderSurfaceView.setVisibility(View.GONE);
	}
}
