package calmevan.cc.objects;

/**
 * Holds its BossRunnable, and run does nothing.
 */
final class NoOpTask2
  implements Runnable
{
  private BossRunnable bossRunnable;

  NoOpTask2(BossRunnable paramBossRunnable)
  {
    this.bossRunnable = paramBossRunnable;
  }

  @Override
  public final void run()
  {
  }
}
