/*
 * Carries one purchase update from postResult onto the observer's handler thread. run hands the
 * state, the product id and the constructor's last argument, as payload, to
 * onPurchaseStateChanged.
 */
package calmevan.cc.billing;

final class PurchaseNotifier implements Runnable {


   private PurchaseObserver observer;
   private final PurchaseState state;
   private final String productId;
   private final int quantity;
   private final long purchaseTime;
   private final String notificationId;
   private final String payload;

   PurchaseNotifier(PurchaseObserver obs, PurchaseState s, String i, long p, String n, String o) {
     observer = obs;
       state = s;
       payload = o;
       productId = i;
       quantity = 1;
       purchaseTime = p;
       notificationId = n;
   }

   public final void run() {
       observer.onPurchaseStateChanged(state, productId, payload);
   }
}
