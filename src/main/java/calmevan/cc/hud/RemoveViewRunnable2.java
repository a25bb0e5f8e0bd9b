/*
 * Last step of ClearLayerRunnable: it removes the fight window's root view from its parent, and
 * does nothing when the view is null or already detached.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveViewRunnable2 implements Runnable {
	private ClearLayerRunnable owner;

	RemoveViewRunnable2(ClearLayerRunnable owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		if ((owner.owner.rootView != null) && (owner.owner.rootView.getParent() != null)) {
			((ViewGroup) owner.owner.rootView.getParent()).removeView(owner.owner.rootView);
		}
	}
}
