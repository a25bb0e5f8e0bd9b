/*
 * Runnable that calls AlertDialog.show2 with 75, passing a new ShowHud818Task.
 */
package calmevan.cc.objects;

import calmevan.cc.alert.AlertDialog;

final class ScheduleTask75 implements Runnable {
	@Override
	public final void run() {
		AlertDialog.show2(75, new ShowHud818Task(this));
	}
}
