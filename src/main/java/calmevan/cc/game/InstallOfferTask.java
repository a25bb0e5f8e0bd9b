/*
 * Reports an "INSTALL" action through TraceTracker; any exception is swallowed so tracking cannot
 * break the caller.
 */
package calmevan.cc.game;

import com.calmevan.social.advertisment.offer.TraceTracker;

final class InstallOfferTask implements Runnable {
  InstallOfferTask(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    try {
      TraceTracker.trackAction("INSTALL");
    } catch (Exception e) {
    }

  }

  private Game game;
}
