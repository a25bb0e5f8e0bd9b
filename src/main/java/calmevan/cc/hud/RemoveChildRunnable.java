/*
 * On the UI thread, removes the chat box's root view from its parent, and does nothing if the view
 * is null or already detached.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveChildRunnable implements Runnable {

	private DetachViewRunnable owner;
	
	RemoveChildRunnable(DetachViewRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.owner.rootView != null && owner.owner.rootView.getParent() != null) {
			((ViewGroup) owner.owner.rootView.getParent()).removeView(owner.owner.rootView);
		}
	}
}
