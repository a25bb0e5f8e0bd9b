/*
 * Pending callback registered by a level switch. It finishes the map Game now holds via
 * onLoadFinished, then posts one UI task to remove the cover and another to run the callback after
 * a delay.
 */
package calmevan.cc.level;

import calmevan.cc.game.Game;

final class LevelTransitionTask implements Runnable {
	final GameMap level;
	private final boolean showDialog;
	private final Runnable callback;

	LevelTransitionTask(GameMap level, boolean showDialog, Runnable callback) {
		this.level = level;
		this.showDialog = showDialog;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Game.instance.getLevel().onLoadFinished();
		Game.instance.runOnUiThread(new DismissTransitionTask(this, showDialog));
		Game.instance.runOnUiThread(new DelayedCallbackTask(this, callback));
	}
}
