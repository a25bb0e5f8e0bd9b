/*
 * Wires the billing parts for one activity. The constructor makes a PurchaseHandler bound to a new
 * Handler, gives a new BillingService the activity as context, and installs the handler in
 * ObserverRegistry. new Handler() binds to the calling thread's Looper, so construction must run
 * on a thread that has one. start reinstalls the observer before checking billing support, and
 * dispose releases the service.
 */
package calmevan.cc.billing;

import android.app.Activity;
import android.os.Handler;

public final class BillingManager
{
    private Activity activity;
    private PurchaseHandler observer;
    private BillingService service;

    public BillingManager(Activity a)
    {
        activity = a;

        Handler handler = new Handler();
        observer = new PurchaseHandler(this, activity, handler);

        service = new BillingService();
        service.setContext(activity);

        ObserverRegistry.setObserver(observer);

    }

    public final void start()
    {
        // Game.onStop clears the observer: each start sets it again.
        restoreObserver();
        service.checkBillingSupported();
    }

    public final void dispose()
    {
        service.release();
    }

    public final void restoreObserver()
    {
        ObserverRegistry.setObserver(observer);
    }

    public final BillingService getStore()
    {
        return service;
    }

}
