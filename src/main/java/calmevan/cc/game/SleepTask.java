/*
 * Sleeps the thread that runs it for 10 ms, which is the UI thread when StartupCallback posts it;
 * an interrupt is logged.
 */
package calmevan.cc.game;

import calmevan.cc.utils.Logger;

final class SleepTask implements Runnable {
  SleepTask(StartupCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep(10L);
    } catch (InterruptedException e) {
      Logger.error("Error", e.toString(), e);
    }

  }

  private StartupCallback owner;
}
