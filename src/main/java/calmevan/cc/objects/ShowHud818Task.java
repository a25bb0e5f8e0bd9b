/*
 * Runnable that opens badge 818 through BadgeWindow.showBadge and keeps the ScheduleTask75 that
 * created it in owner.
 */
package calmevan.cc.objects;

import calmevan.cc.huds.dialogs.BadgeWindow;

final class ShowHud818Task implements Runnable {
	private ScheduleTask75 owner;

	ShowHud818Task(ScheduleTask75 scheduleTask75) {
		this.owner = scheduleTask75;
	}
	@Override
	public final void run() {
		BadgeWindow.showBadge(818);
	}
}
