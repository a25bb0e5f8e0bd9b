/*
 * Tears down the fight layer in two steps: it hides the root view's children through
 * ScreenTransition, then queues RemoveViewRunnable2 on the UI thread to detach the root view.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ScreenTransition;

final class ClearLayerRunnable implements Runnable {
	/**
	 * Package-visible so that RemoveViewRunnable2 can reach owner.rootView.
	 */
	final FightWindow owner;

	ClearLayerRunnable(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		ScreenTransition.hideChildren((ViewGroup) owner.rootView);
		Game.instance.runOnUiThread(new RemoveViewRunnable2(this));
	}
}
