/*
 * Hides the chat box's children through ScreenTransition, then queues RemoveChildRunnable on the
 * UI thread to take the root view off its parent.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ScreenTransition;

final class DetachViewRunnable implements Runnable {
	final ChatAboveBox owner;
	
	DetachViewRunnable(ChatAboveBox owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		ScreenTransition.hideChildren((ViewGroup) owner.rootView);
		Game.instance.runOnUiThread(new RemoveChildRunnable(this));
	}
}
