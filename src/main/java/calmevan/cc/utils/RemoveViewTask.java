/*
 * Detaches a ScreenTransition's container. If it is attached, the task hides its children, removes
 * it from its parent and runs the follow-up. If it is already detached, nothing happens and the
 * follow-up never runs.
 */
package calmevan.cc.utils;

import android.view.ViewManager;

final class RemoveViewTask implements Runnable {
	private RunOnUiThreadTask owner;
	private final Runnable then;

	RemoveViewTask(RunOnUiThreadTask task, Runnable r) {
		owner = task;
		then = r;
	}

	public final void run() {
		if (owner.owner.container.getParent() != null) {
			ScreenTransition.hideChildren(owner.owner.container);

			// The parent is checked again after hideChildren, so removal only runs on a container
			// that is still attached.
			if (owner.owner.container.getParent() != null)
				((ViewManager) owner.owner.container.getParent())
						.removeView(owner.owner.container);

			then.run();
		}
	}
}
