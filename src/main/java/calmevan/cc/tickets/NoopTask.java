/*
 * Runnable whose run does nothing; it only keeps the ResultDialogShower given to its constructor.
 */
package calmevan.cc.tickets;

@SuppressWarnings("javadoc")
final class NoopTask implements Runnable {
  private ResultDialogShower task;

  NoopTask( final ResultDialogShower task ) {
    this.task = task;
  }

  @Override
  public final void run() { }
}
