/*
 * Runnable that opens the badge window with id 819 when run; DelayedAlertTask passes it to the 100
 * alert dialog.
 */
package calmevan.cc.objects;

import calmevan.cc.huds.dialogs.BadgeWindow;

final class ShowHudTask
  implements Runnable
{
  private DelayedAlertTask task;

  ShowHudTask(DelayedAlertTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    BadgeWindow.showBadge(819);
  }
}
