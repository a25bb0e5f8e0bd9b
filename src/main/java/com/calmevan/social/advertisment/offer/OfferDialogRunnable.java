/*
 * Shows the market screen for an offer on the UI thread: the first run builds the screen around
 * this offer, and later runs only show the existing screen without passing it the new offer.
 */
package com.calmevan.social.advertisment.offer;

import com.garsanex.offerwall.Offer;

import calmevan.cc.huds.tattoo.MarketScreen;

final class OfferDialogRunnable implements Runnable {

	private OfferReceiver owner;
    private final Offer offer;
    
    OfferDialogRunnable(OfferReceiver receiver, Offer anOffer) {this.owner = receiver;
        
        offer = anOffer;
    }

	@Override
    public final void run() {
    	if (MarketScreen.instance == null) {
    		MarketScreen.instance = new MarketScreen(offer);
    	} else {
    		MarketScreen.instance.show();
    	}
    }
}
