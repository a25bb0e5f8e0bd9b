/*
 * Forwards every received broadcast, in a fixed order, to three referral handlers. The second
 * handler is one instance kept per receiver; the third is created anew for each broadcast.
 */
package calmevan.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmevan.social.advertisment.ReferrerReceiver;
import com.calmevan.social.advertisment.offer.ReferalReciever;
import com.garsanex.offerwall.ReferralTracker;

public class Receiver extends BroadcastReceiver {
    private ReferalReciever referalReceiver = new ReferalReciever();
    @Override
    public void onReceive(Context context, Intent intent) {
        ReferrerReceiver.onReceive(context, intent);
        referalReceiver.onReceive(context, intent);
        new ReferralTracker().onReceive(context, intent);
    }
}
