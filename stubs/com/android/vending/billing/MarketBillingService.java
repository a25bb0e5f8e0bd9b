// Stand-in for the Play Store's side of in-app billing v1 (the service behind IMarketBillingService), which is not
// on this machine. It answers every purchase as cancelled by the user, so nothing is paid. Only a test's own call to
// confirmNextPurchase makes it confirm the next purchase: it then sends the store's broadcasts (RESPONSE_CODE,
// IN_APP_NOTIFY, and on GET_PURCHASE_INFORMATION the signed PURCHASE_STATE_CHANGED), signed with the test's key.
// It reaches no network.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarketBillingService extends IMarketBillingService.Stub
{
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_DEVELOPER_ERROR = 5;

    private static MarketBillingService instance;

    private Context context;
    private PrivateKey signingKey;
    private boolean confirmNext;
    private long nextRequestId = 1;
    private int nextOrder = 1;
    /** Confirmed purchases not yet confirmed back by the app, by notification id. */
    private final LinkedHashMap<String, JSONObject> notifications = new LinkedHashMap<String, JSONObject>();

    public static synchronized MarketBillingService getInstance()
    {
        if (instance == null)
        {
            instance = new MarketBillingService();
        }
        return instance;
    }

    /**
     * For tests only: the next REQUEST_PURCHASE is confirmed as paid. Broadcasts go out through
     * context; the purchase data is signed with key.
     */
    public static synchronized void confirmNextPurchase(Context context, PrivateKey key)
    {
        MarketBillingService store = getInstance();
        store.context = context;
        store.signingKey = key;
        store.confirmNext = true;
    }

    @Override
    public synchronized Bundle sendBillingRequest(Bundle request)
    {
        String method = request.getString("BILLING_REQUEST");
        String packageName = request.getString("PACKAGE_NAME");
        Bundle response = new Bundle();
        long requestId = nextRequestId++;
        if ("CHECK_BILLING_SUPPORTED".equals(method))
        {
            response.putInt("RESPONSE_CODE", RESULT_OK);
        }
        else if ("REQUEST_PURCHASE".equals(method))
        {
            response.putLong("REQUEST_ID", requestId);
            if (!confirmNext || context == null)
            {
                response.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
                return response;
            }
            confirmNext = false;
            response.putInt("RESPONSE_CODE", RESULT_OK);
            String notificationId = "notify" + requestId;
            try
            {
                JSONObject order = new JSONObject();
                order.put("notificationId", notificationId);
                order.put("orderId", "order" + (nextOrder++));
                order.put("packageName", packageName);
                order.put("productId", request.getString("ITEM_ID"));
                order.put("purchaseTime", System.currentTimeMillis());
                order.put("purchaseState", 0);
                if (request.getString("DEVELOPER_PAYLOAD") != null)
                    order.put("developerPayload", request.getString("DEVELOPER_PAYLOAD"));
                notifications.put(notificationId, order);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
            Intent code = new Intent("com.android.vending.billing.RESPONSE_CODE");
            code.putExtra("request_id", requestId);
            code.putExtra("response_code", RESULT_OK);
            send(code, packageName);
            Intent notify = new Intent("com.android.vending.billing.IN_APP_NOTIFY");
            notify.putExtra("notification_id", notificationId);
            send(notify, packageName);
        }
        else if ("GET_PURCHASE_INFORMATION".equals(method))
        {
            response.putLong("REQUEST_ID", requestId);
            response.putInt("RESPONSE_CODE", RESULT_OK);
            try
            {
                JSONArray orders = new JSONArray();
                String[] ids = request.getStringArray("NOTIFY_IDS");
                if (ids != null)
                {
                    for (String id : ids)
                    {
                        if (notifications.containsKey(id))
                            orders.put(notifications.get(id));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("nonce", request.getLong("NONCE"));
                data.put("orders", orders);
                String signedData = data.toString();
                Signature sig = Signature.getInstance("SHA1withRSA");
                sig.initSign(signingKey);
                sig.update(signedData.getBytes());
                Intent changed = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED");
                changed.putExtra("inapp_signed_data", signedData);
                changed.putExtra("inapp_signature", Base64.encodeToString(sig.sign(), Base64.NO_WRAP));
                send(changed, packageName);
            }
            catch (Exception e)
            {
                response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            }
        }
        else if ("CONFIRM_NOTIFICATIONS".equals(method))
        {
            response.putLong("REQUEST_ID", requestId);
            String[] ids = request.getStringArray("NOTIFY_IDS");
            if (ids != null)
            {
                for (String id : ids)
                    notifications.remove(id);
            }
            response.putInt("RESPONSE_CODE", RESULT_OK);
        }
        else
        {
            response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
        }
        return response;
    }

    private void send(Intent intent, String packageName)
    {
        if (context == null)
            return;
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }
}
