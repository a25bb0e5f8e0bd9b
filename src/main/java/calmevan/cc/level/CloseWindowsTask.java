/*
 * Runnable posted to the UI thread when a level switch starts, to dismiss the front window dialog.
 */
package calmevan.cc.level;

import calmevan.cc.huds.dialogs.WindowDialog2;

final class CloseWindowsTask implements Runnable {
	private GameMap level;

	CloseWindowsTask(GameMap level) {
		this.level = level;
	}

	@Override
	public final void run() {
		WindowDialog2.dismissFront();
	}
}
