/*
 * Runnable that stores a ScheduleTaskMinus100 and does nothing when run.
 */
package calmevan.cc.objects;

final class AlertDismissTask
  implements Runnable
{
  private ScheduleTaskMinus100 task;

  AlertDismissTask(ScheduleTaskMinus100 task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
  }
}
