/*
 * Base class for purchase observers, which keep the activity and handler they are given. The
 * constructor looks up the activity's startIntentSender once by reflection; startPendingIntent
 * later invokes it, or falls back to PendingIntent.send. Results travel the other way: postResult
 * wraps them in a PurchaseNotifier and posts it to the handler, so onPurchaseStateChanged in a
 * subclass runs on the handler's thread.
 */
package calmevan.cc.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.lang.reflect.Method;

import calmevan.cc.utils.Logger;

/**
 * Receives purchase state changes and starts purchase intents on behalf of an
 * activity.
 * <p>
 * Results are delivered through {@link #onPurchaseStateChanged(PurchaseState, String, String)}
 * on the handler passed to the constructor.
 * </p>
 */
public abstract class PurchaseObserver {

  /**
   * Matches startIntentSender(IntentSender, Intent, int flagsMask, int flagsValues, int
   * extraFlags). getMethod needs the exact parameter classes, so int.class is used rather than
   * Integer.class.
   */
  private static final Class[] startArgTypes = {IntentSender.class, Intent.class, int.class, int.class, int.class };
  /**
   * One argument array is reused by every startPendingIntent call and refilled in full before each
   * invoke.
   */
  private Object[] startArgs = new Object[5];

  private final Activity activity;
  private final Handler handler;
  private Method startMethod;

  /**
   * Creates a new PurchaseObserver.
   *
   * @param activity
   *            Activity that will start activities.
   * @param handler
   *            Handler to use when running
   *            {@link #onPurchaseStateChanged(PurchaseState, String, String)}.
   */
  public PurchaseObserver(Activity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
    try {
      // getMethod finds only public methods, inherited ones included. When the lookup fails,
      // startMethod stays null and every later start uses PendingIntent.send.
      startMethod = this.activity.getClass().getMethod("startIntentSender", startArgTypes);
    } catch (SecurityException e) {
      startMethod = null;
    } catch (NoSuchMethodException e) {
      startMethod = null;
    }
  }

  /**
   * Called on the handler that was passed in when creating the observer
   * whenever a purchase state changes.
   *
   * @param purchaseState
   *            the state of the update
   * @param itemId
   *            the id of the purchased product.
   * @param developerPayload
   *            data attached to the purchase.
   */

  public abstract void onPurchaseStateChanged(PurchaseState purchaseState, String itemId, String developerPayload);

  /**
   * Starts the given pending intent from the activity, using
   * {@code startIntentSender} when available and {@link PendingIntent#send}
   * otherwise.
   *
   * @param pendingIntent
   *            the pending intent to start.
   * @param intent
   *            the intent to fill in.
   */
  final void startPendingIntent(PendingIntent pendingIntent, Intent intent) {
    if (startMethod != null) {
      try {
        startArgs[0] = pendingIntent.getIntentSender();
        startArgs[1] = intent;
        // The flags mask, flag values and extra flags are all zero; invoke unboxes these Integers
        // to the int parameters.
        startArgs[2] = 0;
        startArgs[3] = 0;
        startArgs[4] = 0;
        // Any exception from invoke, including an InvocationTargetException that wraps the
        // activity's own failure, is logged and not rethrown.
        startMethod.invoke(activity, startArgs);
      } catch (Exception e) {
        Logger.error("PurchaseObserver", "error starting activity", e);
      }
    } else {
      try {
        // Sends with result code 0 and the intent as fill-in; a canceled pending intent is only
        // logged.
        pendingIntent.send(activity, 0, intent);
      } catch (PendingIntent.CanceledException e) {
        Logger.error("PurchaseObserver", "error starting activity", e);
      }
    }
  }

  /**
   * Posts a {@link Runnable} to the Handler provided when creating this
   * PurchaseObserver using the {@link #PurchaseObserver(Activity, Handler)} constructor,
   * so that the result is processed on the thread to which the handler is bound.
   *
   * @param state
   *            the state of the purchase update
   * @param itemId
   *            the item's id
   * @param purchaseTime
   *            the purchase time.
   * @param developerPayload
   *            data attached to the purchase.
   * @param details
   *            the value handed on to {@link #onPurchaseStateChanged(PurchaseState, String, String)}.
   */
  final void postResult(final PurchaseState state, final String itemId, final long purchaseTime, final String developerPayload, String details) {

    // Returns at once. The notifier receives developerPayload and details as its last two
    // arguments, and only the last one reaches onPurchaseStateChanged.
    handler.post(new PurchaseNotifier(this, state, itemId, purchaseTime, developerPayload, details));
  }
}
