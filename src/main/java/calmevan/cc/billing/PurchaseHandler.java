/*
 * Passes only PURCHASED updates, with their item id and payload, on to PurchaseProcessor; canceled
 * and refunded updates are dropped.
 */
package calmevan.cc.billing;

import android.app.Activity;
import android.os.Handler;

final class PurchaseHandler extends PurchaseObserver
{

    private BillingManager manager;

    public PurchaseHandler(BillingManager bm, Activity activity, Handler handler)
    {
        super(activity, handler);
        manager = bm;
    }

    @Override
    public final void onPurchaseStateChanged(PurchaseState ps, String itemId, String payload)
    {
        if (ps == PurchaseState.PURCHASED)
        {
            PurchaseProcessor.processPurchase(itemId, payload);
        }
    }

}
