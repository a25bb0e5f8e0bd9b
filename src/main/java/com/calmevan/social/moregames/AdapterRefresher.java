/*
 * Runnable that tells the controller's list adapter its rows changed, so the redraw can be posted
 * to the UI thread.
 */
package com.calmevan.social.moregames;

final class AdapterRefresher implements Runnable {
	private MoreGamesController owner;

	AdapterRefresher(MoreGamesController owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
