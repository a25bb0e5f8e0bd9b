/*
 * Makes the render surface view visible and ignores any exception raised while doing so, such as a
 * null view.
 */
package calmevan.cc.game;

import android.view.View;

final class ShowSurfaceTask implements Runnable {
	private Game game;

	ShowSurfaceTask(Game game) {
		this.game = game;
	}

	@Override
	public final void run() {
		try {
			this.game.mRenderSurfaceView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			;
		}

	}
}
