package calmevan.cc.billing;

import android.os.Bundle;
import android.os.RemoteException;

import calmevan.cc.utils.Logger;

/**
 * Base class for requests sent to the market billing service.
 */
abstract class BillingRequest {
    /**
     * The service that we use to send the request. 
     */
    private BillingService service;

    /**
     * Sequence number given to this request.
     */
    private final int sequence;
    
    /**
     * Request id returned when the request was last sent.
     */
    private long requestId;

    public BillingRequest(BillingService service, int sequence) {
        this.service = service;
        this.sequence = sequence;
    }

    /** 
     * Sends the request.
     * @return the request id from the response.
     */
    protected abstract long sendRequest() throws RemoteException;

    /**
     * Treats any remote failure as a crash of the service connection.
     */
    protected void onRemoteException(RemoteException e) {
        BillingService.onServiceCrashed();
    }

    /** 
     * Logs the response code included in a response bundle.
     * @param request The request string.
     * @param input the response bundle.
     */
    protected static void logResponse(String request, Bundle input) {
    	// A bundle without RESPONSE_CODE reads as 0, so it is logged as RESULT_OK.
    	BillingResult responseCode = BillingResult.fromCode(input.getInt("RESPONSE_CODE"));
        Logger.error("BillingService", request + " received " + responseCode.toString());
    }

    protected final Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", service.getPackageName());
        return request;
    }

    /**
     * @return the sequence number of this request.
     */
    public final int getSequence() {
        return sequence;
    }
    
    /** 
     * Sends the request and places it on a queue in case it doesn't succeed.
     * @return false if the request could neither be sent nor queued. 
     */
    public final boolean schedule() {
    	// If sending fails, the request waits in pendingRequests until the bind completes. The
    	// result is false only when binding fails too.
    	boolean result = true;
        if (!execute()) {
        	if (service.bindToBillingService()) {
        		BillingService.pendingRequests.add(this);
        	} else {
        		result = false;
        	}
        }
        return result;
    }

    public final boolean execute() {
        try {
            // With no connected market service yet, false tells schedule() to bind and queue the
            // request.
            if (BillingService.marketService == null) {
                return false;
            }
            this.requestId = sendRequest();
            // Only non-negative ids are tracked, so no response can be matched to a request with a
            // negative id.
            if (requestId >= 0) {
                BillingService.sentRequests.put(requestId, this);
            }
            return true;
        } catch (RemoteException e) {
            // After a remote failure, execute() returns false, so schedule() queues the request
            // for a fresh bind.
            onRemoteException(e);
        }
        return false;
    }
}
