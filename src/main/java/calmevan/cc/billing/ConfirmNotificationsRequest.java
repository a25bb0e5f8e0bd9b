/*
 * Builds a CONFIRM_NOTIFICATIONS billing request that carries the given notification ids, sends
 * it, logs the response code and returns the service's request id so the base class can track the
 * request.
 */
package calmevan.cc.billing;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Confirms received notifications with the billing service.
 */
final class ConfirmNotificationsRequest extends BillingRequest {
	private BillingService service;
    private String[] notificationIds;

    public ConfirmNotificationsRequest(BillingService service, int startId, String[] notifyIds) {
        super(service, startId);
        this.service = service;
        this.notificationIds = notifyIds;
    }

    @Override
    protected final long sendRequest() throws RemoteException {
        Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notificationIds);

        Bundle response = BillingService.marketService.sendBillingRequest(request);
        logResponse("confirmNotifications", response);
        // A response without REQUEST_ID yields PurchaseConstants.unset; the base execute stores
        // the request in sentRequests only when the id is zero or above.
        final long requestId = response.getLong("REQUEST_ID", PurchaseConstants.unset);
        return requestId;
    }
}
