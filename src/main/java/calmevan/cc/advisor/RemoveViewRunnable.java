/*
 * Removes the faded dialog container from its parent and then runs the action. If the container
 * has no parent, as on a second run, nothing happens and the action is skipped.
 */
package calmevan.cc.advisor;

import android.view.ViewManager;

final class RemoveViewRunnable implements Runnable {

	private final Runnable action;
	private FadeOutListener owner;

	RemoveViewRunnable(FadeOutListener owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void run() {
		if (owner.owner.owner.container.getParent() != null) {			
			AdvisorDialog.hideChildren(owner.owner.owner.container);
			// The parent is checked again because hideChildren runs between the two checks.
			if (owner.owner.owner.container.getParent() != null)
				((ViewManager)owner.owner.owner.container.getParent()).removeView(owner.owner.owner.container);
			action.run();	
		}
	}
}
