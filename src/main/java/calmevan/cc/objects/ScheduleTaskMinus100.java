/*
 * Runnable that calls AlertDialog.show2 with -100, passing a new AlertDismissTask.
 */
package calmevan.cc.objects;

import calmevan.cc.alert.AlertDialog;

final class ScheduleTaskMinus100 implements Runnable {
	@Override
	public final void run() {
		AlertDialog.show2(-100, new AlertDismissTask(this));
	}
}
