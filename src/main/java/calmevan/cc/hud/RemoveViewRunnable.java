/*
 * Removes the holder's container from its current parent, reaching it through the hint runnable's
 * handler and owner chain.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {

	private RemoveHintRunnable host;
	
	RemoveViewRunnable(RemoveHintRunnable host) {
		this.host = host;
	}

	@Override
	public final void run() {
        ((ViewGroup) host.handler.owner.holder.container.getParent()).removeView(host.handler.owner.holder.container);
	}

}
