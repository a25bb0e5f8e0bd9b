/*
 * Removes the owner listener's scene view from that view's parent, so it must run on the UI
 * thread.
 */
package calmevan.cc.level;

import android.view.ViewManager;

final class RemoveSceneViewTask implements Runnable {
	private DelayedSceneTask owner;

	RemoveSceneViewTask(DelayedSceneTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		((ViewManager) owner.listener.scene.getParent()).removeView(owner.listener.scene);
	}
}
