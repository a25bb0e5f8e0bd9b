/*
 * Requests are BillingRequest subclasses handed to schedule(). Those that arrive before a binding
 * exists wait in pendingRequests until onServiceConnected sets marketService and
 * runPendingRequests sends them. Market broadcasts come back through onStartCommand into
 * handleCommand. A GET_PURCHASE_INFORMATION request records a nonce. purchaseStateChanged later
 * requires and consumes that nonce before it forwards orders to ObserverRegistry and confirms
 * their notifications. The market binding, both request collections and the nonce set are static,
 * so every instance and request class shares them.
 */
package calmevan.cc.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IMarketBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calmevan.cc.utils.Logger;

/**
 * The game's side of the market's in-app billing service (version 1). It binds to the market's
 * service, sends it requests, and handles the market's broadcasts, which BillingReceiver hands on
 * as commands. A purchase reaches the observer only when the market's signed data carries a nonce
 * this service sent and its signature verifies with the game's public key.
 */
public final class BillingService extends Service implements ServiceConnection
{
    /**
     * These command actions belong to this app and differ from the market's broadcast actions.
     * BillingReceiver and handleCommand must use the same strings.
     */
    static final String ACTION_CONFIRM_NOTIFICATION = "calmevan.cc.billing.CONFIRM_NOTIFICATION";
    static final String ACTION_GET_PURCHASE_INFORMATION = "calmevan.cc.billing.GET_PURCHASE_INFORMATION";
    static final String ACTION_PURCHASE_STATE_CHANGED = "calmevan.cc.billing.PURCHASE_STATE_CHANGED";
    static final String ACTION_RESPONSE_CODE = "calmevan.cc.billing.RESPONSE_CODE";

    /**
     * The market's broadcasts and the internal commands use the same extra keys, so the receiver
     * copies each extra under the name it arrived with.
     */
    static final String NOTIFICATION_ID = "notification_id";
    static final String INAPP_SIGNED_DATA = "inapp_signed_data";
    static final String INAPP_SIGNATURE = "inapp_signature";
    static final String INAPP_REQUEST_ID = "request_id";
    static final String INAPP_RESPONSE_CODE = "response_code";

    /** The game's public key (base64, X.509) that the market signs purchase data for. */
    static String publicKey = "YOUR_BILLING_PUBLIC_KEY";

    /**
     * Null until onServiceConnected, and null again after a disconnect or onServiceCrashed. The
     * request classes call it directly in sendRequest.
     */
    static IMarketBillingService marketService;

    /** Requests waiting for the market service to be bound. */
    static final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

    /** Requests sent to the market, by the request id it gave them. */
    static final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();

    /**
     * Nonces are random 64-bit values. generateNonce adds them, and they are removed when a
     * response carrying them is handled or when their request fails with a RemoteException.
     */
    private static final SecureRandom random = new SecureRandom();
    private static final HashSet<Long> knownNonces = new HashSet<Long>();

    public BillingService()
    {
        super();
    }

    /**
     * Gives a service made with new (not by the system) the context it works in.
     */
    public final void setContext(Context context)
    {
        // attachBaseContext lets bindService, unbindService and stopSelf work on an instance the
        // system never created.
        attachBaseContext(context);
    }

    public final void release()
    {
        try
        {
            // unbindService throws IllegalArgumentException when this connection isn't bound, so
            // release can be called whether or not a bind ever happened.
            unbindService(this);
        }
        catch (IllegalArgumentException e)
        {
            // not bound
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        handleCommand(intent, startId);
        // START_NOT_STICKY stops a killed service from being restarted with a null intent, and
        // handleCommand ignores a null intent anyway.
        return START_NOT_STICKY;
    }

    /**
     * Runs a command BillingReceiver made from one of the market's broadcasts.
     */
    final void handleCommand(Intent intent, int startId)
    {
        if (intent == null)
            return;
        String action = intent.getAction();
        // The startId travels with confirm and information requests, so that once they are sent
        // from the queue, runPendingRequests can stop the service up to this command.
        if (ACTION_CONFIRM_NOTIFICATION.equals(action))
        {
            confirmNotifications(startId, intent.getStringArrayExtra(NOTIFICATION_ID));
        }
        else if (ACTION_GET_PURCHASE_INFORMATION.equals(action))
        {
            // A single notification id becomes a one-element array. A missing extra gives an array
            // holding null.
            getPurchaseInformation(startId, new String[] {intent.getStringExtra(NOTIFICATION_ID)});
        }
        else if (ACTION_PURCHASE_STATE_CHANGED.equals(action))
        {
            purchaseStateChanged(startId, intent.getStringExtra(INAPP_SIGNED_DATA), intent.getStringExtra(INAPP_SIGNATURE));
        }
        else if (ACTION_RESPONSE_CODE.equals(action))
        {
            // No startId is passed here, because a response code only clears its request from
            // sentRequests and logs the result.
            checkResponseCode(intent.getLongExtra(INAPP_REQUEST_ID, -1),
                    BillingResult.fromCode(intent.getIntExtra(INAPP_RESPONSE_CODE, BillingResult.RESULT_ERROR.ordinal())));
        }
    }

    /**
     * Binds to the market's billing service.
     * @return false if the market's service can't be bound.
     */
    final boolean bindToBillingService()
    {
        try
        {
            Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
            // Setting the package makes the intent explicit to the market app, which newer Android
            // versions require for bindService.
            intent.setPackage("com.android.vending");
            // A true return only means binding has begun. marketService stays null until
            // onServiceConnected runs.
            if (bindService(intent, this, Context.BIND_AUTO_CREATE))
            {
                return true;
            }
        }
        catch (SecurityException e)
        {
            // A SecurityException is logged and reported as false, like any other failed bind.
            Logger.error("BillingService", "Security exception: " + e);
        }
        return false;
    }

    /**
     * Called when the market's service failed a request: it is bound again on the next request.
     */
    static void onServiceCrashed()
    {
        marketService = null;
    }

    /**
     * Binds to the market and asks whether in-app billing is supported.
     */
    public final boolean checkBillingSupported()
    {
        // The market's answer is only logged, through logResponse in sendRequest.
        return new CheckBillingSupported(this).schedule();
    }

    /**
     * Starts the market's purchase of a product.
     * @return false if the request could neither be sent nor queued.
     */
    public final boolean purchase(String productId)
    {
        return new RequestPurchase(this, productId).schedule();
    }

    private boolean confirmNotifications(int startId, String[] notifyIds)
    {
        return new ConfirmNotificationsRequest(this, startId, notifyIds).schedule();
    }

    private boolean getPurchaseInformation(int startId, String[] notifyIds)
    {
        return new GetPurchaseInformation(this, startId, notifyIds).schedule();
    }

    private void checkResponseCode(long requestId, BillingResult responseCode)
    {
        // remove both finds and forgets the request, so a repeated code for the same id finds
        // nothing. An unknown id, including the -1 default, is ignored.
        BillingRequest request = sentRequests.remove(requestId);
        if (request != null)
        {
            Logger.debug("BillingService", request.getClass().getSimpleName() + ": " + responseCode);
        }
    }

    /**
     * Verifies the market's signed purchase data and hands each purchase to the observer, then
     * confirms the notifications it came with.
     */
    private void purchaseStateChanged(int startId, String signedData, String signature)
    {
        // Missing data or data that is not JSON is dropped without confirming anything, so those
        // notifications stay unconfirmed.
        if (signedData == null)
            return;
        JSONObject data;
        try
        {
            data = new JSONObject(signedData);
        }
        catch (JSONException e)
        {
            return;
        }
        // optLong gives 0 when the nonce is absent, and 0 passes only if knownNonces happens to
        // hold it.
        long nonce = data.optLong("nonce");
        // The nonce lookup runs before the signature check. Both must pass before any order is
        // forwarded, and either failure returns before the nonce is consumed.
        if (!isNonceKnown(nonce))
        {
            Logger.error("BillingService", "Nonce not found: " + nonce);
            return;
        }
        if (!verifySignature(signedData, signature))
        {
            Logger.error("BillingService", "signature does not match data.");
            return;
        }

        ArrayList<String> notifyIds = new ArrayList<String>();
        JSONArray orders = data.optJSONArray("orders");
        // If there is no orders array the loop runs zero times. The nonce is still consumed and
        // nothing is confirmed.
        int count = (orders != null) ? orders.length() : 0;
        try
        {
            for (int i = 0; i < count; i++)
            {
                JSONObject order = orders.getJSONObject(i);
                // purchaseState, productId and purchaseTime are required. A missing one throws
                // JSONException, which ends the loop and skips all confirmation, although orders
                // before it were already forwarded.
                PurchaseState state = PurchaseState.fromIndex(order.getInt("purchaseState"));
                if (order.has("notificationId"))
                {
                    notifyIds.add(order.getString("notificationId"));
                }
                // orderId defaults to an empty string and developerPayload to null when either is
                // absent.
                ObserverRegistry.forwardResult(state, order.getString("productId"), order.optString("orderId", ""),
                        order.getLong("purchaseTime"), order.optString("developerPayload", null));
            }
        }
        catch (JSONException e)
        {
            Logger.error("BillingService", "JSON exception: ", e);
            return;
        }
        finally
        {
            // finally consumes the nonce after success and after a JSON failure alike, so the same
            // signed data can't be forwarded a second time.
            knownNonces.remove(nonce);
        }

        if (!notifyIds.isEmpty())
        {
            // The confirm request carries this command's startId, which runPendingRequests uses
            // for stopSelf once the request is sent from the queue.
            confirmNotifications(startId, notifyIds.toArray(new String[notifyIds.size()]));
        }
    }

    /**
     * These three helpers lock on BillingService.class around each HashSet access.
     */
    private static synchronized long generateNonce()
    {
        long nonce = random.nextLong();
        // If a new nonce collides with one already held, the add changes nothing, and one entry
        // then stands for both requests.
        knownNonces.add(nonce);
        return nonce;
    }

    private static synchronized boolean isNonceKnown(long nonce)
    {
        return knownNonces.contains(nonce);
    }

    private static synchronized void removeNonce(long nonce)
    {
        knownNonces.remove(nonce);
    }

    private static boolean verifySignature(String signedData, String signature)
    {
        // A missing or empty signature always fails, before any key work is done.
        if (signature == null || signature.length() == 0)
            return false;
        try
        {
            // The key is decoded and parsed on every call. A malformed key, malformed base64 or a
            // bad signature throws, and the exception is reported as a failed check.
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, which is UTF-8 on Android. It must match
            // the bytes the market signed.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        }
        catch (Exception e)
        {
            Logger.error("BillingService", "Signature check failed: " + e);
            return false;
        }
    }

    /**
     * Sends the queued requests now that the market's service is bound.
     */
    private void runPendingRequests()
    {
        // maxStartId tracks the highest startId among the sent requests. Requests created with -1,
        // which is every public call, never raise it, so they cause no stopSelf on their own.
        int maxStartId = -1;
        BillingRequest request;
        while ((request = pendingRequests.peek()) != null)
        {
            // When execute returns false, the request stays at the head of the queue and a new
            // bind is started. onServiceConnected then drains the queue again from that request.
            if (request.execute())
            {
                pendingRequests.remove();
                if (maxStartId < request.getSequence())
                {
                    maxStartId = request.getSequence();
                }
            }
            else
            {
                bindToBillingService();
                return;
            }
        }
        if (maxStartId >= 0)
        {
            // stopSelf(startId) stops the service only if no later command has started it, so
            // commands still arriving keep it running.
            stopSelf(maxStartId);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // asInterface wraps the market's binder in the AIDL proxy that the request classes call.
        marketService = IMarketBillingService.Stub.asInterface(service);
        runPendingRequests();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Only the reference is cleared. Queued requests wait for the next onServiceConnected.
        marketService = null;
    }

    private static final class CheckBillingSupported extends BillingRequest
    {
        CheckBillingSupported(BillingService service)
        {
            // A startId of -1 is used because these requests don't come from a start command.
            super(service, -1);
        }

        @Override
        protected final long sendRequest() throws RemoteException
        {
            Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
            Bundle response = marketService.sendBillingRequest(request);
            logResponse("checkBillingSupported", response);
            // The response is read only for logging, and unset is returned instead of a market
            // request id.
            return PurchaseConstants.unset;
        }
    }

    private static final class RequestPurchase extends BillingRequest
    {
        private final String productId;

        RequestPurchase(BillingService service, String productId)
        {
            super(service, -1);
            this.productId = productId;
        }

        @Override
        protected final long sendRequest() throws RemoteException
        {
            Bundle request = makeRequestBundle("REQUEST_PURCHASE");
            request.putString("ITEM_ID", productId);
            Bundle response = marketService.sendBillingRequest(request);
            logResponse("requestPurchase", response);
            PendingIntent pendingIntent = response.getParcelable("PURCHASE_INTENT");
            // Without a PURCHASE_INTENT the market started no purchase, and unset is returned
            // instead of a request id.
            if (pendingIntent == null)
            {
                return PurchaseConstants.unset;
            }
            // The market's purchase screen is handed to ObserverRegistry along with an empty
            // fill-in Intent.
            ObserverRegistry.forwardPendingIntent(pendingIntent, new Intent());
            return response.getLong("REQUEST_ID", PurchaseConstants.unset);
        }
    }

    private static final class GetPurchaseInformation extends BillingRequest
    {
        private final String[] notifyIds;
        /**
         * The nonce is kept in a field so onRemoteException can withdraw the one the failed call
         * sent.
         */
        private long nonce;

        GetPurchaseInformation(BillingService service, int startId, String[] notifyIds)
        {
            super(service, startId);
            this.notifyIds = notifyIds;
        }

        @Override
        protected final long sendRequest() throws RemoteException
        {
            // A fresh nonce is made on every send, including resends from the pending queue.
            nonce = generateNonce();
            Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
            request.putLong("NONCE", nonce);
            // NOTIFY_IDS can hold null when the IN_APP_NOTIFY broadcast carried no id.
            request.putStringArray("NOTIFY_IDS", notifyIds);
            Bundle response = marketService.sendBillingRequest(request);
            logResponse("getPurchaseInformation", response);
            return response.getLong("REQUEST_ID", PurchaseConstants.unset);
        }

        @Override
        protected void onRemoteException(RemoteException e)
        {
            super.onRemoteException(e);
            // Without this removal, knownNonces would keep a value that no response will ever
            // bring back.
            removeNonce(nonce);
        }
    }
}
