/*
 * Starts the ad tracker and retries its pending work, then sets the trace tracker context, creates
 * the billing manager and initialises GIStat. Each step has its own try, so one failure does not
 * stop the next.
 */
package calmevan.cc.game;

import com.elravo.gistat2.GIStat;
import com.calmevan.social.advertisment.AdTracker;
import com.calmevan.social.advertisment.offer.TraceTracker;

import calmevan.cc.billing.BillingManager;

final class SdkInitTask2 implements Runnable {
  SdkInitTask2(GameInitTask owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      AdTracker.getInstance().start(this.owner.game);
    } catch (Exception e) {
    }

    try {
      AdTracker.getInstance().retryPending();
    } catch (Exception e) {
    }

    // setContext and the BillingManager share one try; if setContext throws, no billing manager is
    // set.
    try {
      TraceTracker.setContext(this.owner.game);
      this.owner.game.setBillingManager(new BillingManager(this.owner.game));
    } catch (Exception e) {
    }

    try {
      GIStat.init(this.owner.game, 0, "testapp");
    } catch (Exception e) {
    }

  }

  private GameInitTask owner;
}
