/*
 * Runnable that keeps a BossRunnable reference and performs no action when run.
 */
package calmevan.cc.objects;

final class NoOpTask2
  implements Runnable
{
  private BossRunnable bossRunnable;

  NoOpTask2(BossRunnable bossRunnable)
  {
    this.bossRunnable = bossRunnable;
  }

  @Override
  public final void run()
  {
  }
}
