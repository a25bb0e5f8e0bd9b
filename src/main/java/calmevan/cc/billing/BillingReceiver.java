/*
 * Turns the market's three billing broadcasts into explicit commands for BillingService and starts
 * the service with each one. Only the extras a command needs are copied. Any other action is
 * ignored, so nothing is started for it.
 */
package calmevan.cc.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the market's in-app billing broadcasts and hands each to BillingService as a command.
 */
public final class BillingReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Intent command = null;
        // The signed JSON and its signature are passed on unread, so that BillingService can check
        // them against each other.
        if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action))
        {
            command = new Intent(BillingService.ACTION_PURCHASE_STATE_CHANGED);
            command.putExtra(BillingService.INAPP_SIGNED_DATA, intent.getStringExtra(BillingService.INAPP_SIGNED_DATA));
            command.putExtra(BillingService.INAPP_SIGNATURE, intent.getStringExtra(BillingService.INAPP_SIGNATURE));
        }
        else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action))
        {
            command = new Intent(BillingService.ACTION_GET_PURCHASE_INFORMATION);
            command.putExtra(BillingService.NOTIFICATION_ID, intent.getStringExtra(BillingService.NOTIFICATION_ID));
        }
        else if ("com.android.vending.billing.RESPONSE_CODE".equals(action))
        {
            command = new Intent(BillingService.ACTION_RESPONSE_CODE);
            // If an extra is missing, the request id defaults to -1 and the code defaults to
            // RESULT_ERROR's ordinal.
            command.putExtra(BillingService.INAPP_REQUEST_ID, intent.getLongExtra(BillingService.INAPP_REQUEST_ID, -1));
            command.putExtra(BillingService.INAPP_RESPONSE_CODE, intent.getIntExtra(BillingService.INAPP_RESPONSE_CODE, BillingResult.RESULT_ERROR.ordinal()));
        }
        if (command != null)
        {
            // setClass makes the command explicit, so it reaches this app's BillingService and no
            // other service matching the action.
            command.setClass(context, BillingService.class);
            context.startService(command);
        }
    }
}
