/*
 * Gives billing code one static slot through which pending intents and purchase results reach the
 * observer that BillingManager installs.
 */
package calmevan.cc.billing;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * Holds the current purchase observer and forwards calls to it.
 */
public final class ObserverRegistry {

  private static PurchaseObserver observer;

  /**
   * Clears the observer.
   */
  public static synchronized void clearObserver() {
    observer = null;
  }

  public static void forwardPendingIntent(PendingIntent pendingIntent, Intent intent) {
    // An intent arriving while the slot is empty, such as after clearObserver, is dropped.
    if (observer != null) {
      observer.startPendingIntent(pendingIntent, intent);
    }
  }

  public static void forwardResult(PurchaseState state, String itemId, String details,
      long purchaseTime, String developerPayload) {

    // Reorders the arguments to match postResult, which takes the purchase time before the payload
    // and takes details last.
    observer.postResult(state, itemId, purchaseTime, developerPayload, details);
  }

  /**
   * Sets the application's purchase observer.
   *
   * @param purchaseObserver
   *            the observer.
   */
  public static synchronized void setObserver(PurchaseObserver purchaseObserver) {
    observer = purchaseObserver;
  }

}
