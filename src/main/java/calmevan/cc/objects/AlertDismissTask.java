package calmevan.cc.objects;

/**
 * Holds the task it was given, and run does nothing.
 */
final class AlertDismissTask
  implements Runnable
{
  private ScheduleTaskMinus100 task;

  AlertDismissTask(ScheduleTaskMinus100 paramScheduleTaskMinus100)
  {
    this.task = paramScheduleTaskMinus100;
  }

  @Override
  public final void run()
  {
  }
}
