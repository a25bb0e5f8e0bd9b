/*
 * Runnable that adds the owning settings window's container view to the given parent group when it
 * runs.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

final class AddViewTask implements Runnable {
	
	private final ViewGroup parent;
	private SettingsWindow owner;
	
	AddViewTask(SettingsWindow window, ViewGroup root) {
		this.parent = root;
		this.owner = window;
	}
	
	@Override
	public final void run() {
		parent.addView(owner.container);
	}
	
}
