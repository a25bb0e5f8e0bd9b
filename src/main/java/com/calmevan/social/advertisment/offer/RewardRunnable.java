/*
 * Shows a dialog telling the player how many coins one offer transaction earned; its OK button
 * runs DismissRunnable, whose run does nothing.
 */
package com.calmevan.social.advertisment.offer;

import com.garsanex.offerwall.MoneyTransaction;

import calmevan.cc.huds.dialogs.MessageDialog;

final class RewardRunnable implements Runnable {

	private OfferReceiver owner;
    private final MoneyTransaction reward;
    
    RewardRunnable(OfferReceiver receiver, MoneyTransaction aReward) {this.owner = receiver;
        
    	this.reward = aReward;
    }

	@Override
    public final void run() {
    	MessageDialog.showMessage("Congratulations!", "You earn " + reward.money + " coins for participating in the offer",
    			"OK", new DismissRunnable(this));
    }
}
