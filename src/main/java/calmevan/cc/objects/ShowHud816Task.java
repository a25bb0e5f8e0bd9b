/*
 * Runnable that opens badge 816 through BadgeWindow.showBadge and keeps the ScheduleTask50 that
 * created it in owner.
 */
package calmevan.cc.objects;

import calmevan.cc.huds.dialogs.BadgeWindow;

final class ShowHud816Task implements Runnable {
	private ScheduleTask50 owner;

	ShowHud816Task(ScheduleTask50 scheduleTask50) {
		this.owner = scheduleTask50;
	}
	@Override
	public final void run() {
		BadgeWindow.showBadge(816);
	}
}
