/*
 * Moves work to the UI thread by running a CutsceneStep there, passing itself so the step can
 * reach owner.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;

final class UiDispatchRunnable implements Runnable {
	final ZoomTouchListener owner;

	UiDispatchRunnable(ZoomTouchListener owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		Game.instance.runOnUiThread(new CutsceneStep(this));
	}
}
