/*
 * Runnable that calls AlertDialog.show2 with 50, passing a new ShowHud816Task.
 */
package calmevan.cc.objects;

import calmevan.cc.alert.AlertDialog;

final class ScheduleTask50 implements Runnable {
	@Override
	public final void run() {
		AlertDialog.show2(50, new ShowHud816Task(this));
	}
}
