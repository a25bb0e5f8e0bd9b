/*
 * Closes the progress dialog, then turns messages from TokenRequestThread and VerifyThread into
 * session steps. A what of 1 means failure, and arg1 says which thread sent the message: 1 for the
 * token request, 2 for verification.
 */
package com.calmevan.social.twitter;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    private TwitterSession session;

    ResultHandler(TwitterSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void handleMessage(Message message) {
        this.session.progressDialog.dismiss();
        if(message.what == 1) {
            if(message.arg1 == 1) {
            	this.session.listener.onFailure();
            }
            else {
            	this.session.listener.onFailure();
            }
        }
        else if(message.arg1 == 1) {
        	TwitterSession.onTokenReceived(this.session, (String)message.obj);
        }
        else {
        	this.session.listener.onSuccess("");
        }
    }
}
