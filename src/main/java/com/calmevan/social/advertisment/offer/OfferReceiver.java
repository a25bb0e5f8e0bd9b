/*
 * Handles loaded offers and earned rewards: it shows only the first offer, credits every
 * transaction's coins to the player and queues one reward dialog per transaction on the UI thread.
 */
package com.calmevan.social.advertisment.offer;

import android.util.Log;

import com.garsanex.offerwall.MoneyTransaction;
import com.garsanex.offerwall.Offer;
import com.garsanex.offerwall.OffersListener;

import java.util.ArrayList;

import calmevan.cc.game.Game;

public final class OfferReceiver implements OffersListener {

	@Override
	public final void onOffersLoaded(ArrayList<Offer> offers, ArrayList<MoneyTransaction> transactions) {
		Log.d("OFFER", transactions.toString());
		
		// Only the first offer is shown
		for (Offer offer : offers) {
		
			Log.d("OFFER", offer.windowTitle + ":" + offer.name + ":" + offer.description + ":" + offer.appURL + ":" + offer.iconURL);
			Game.instance.runOnUiThread(new OfferDialogRunnable(this, offer));
			break;
		}
		
		for (MoneyTransaction transaction : transactions) {
			// Coins are added at once on the calling thread; only the dialog waits for the UI
			// thread.
			Game.instance.getLevel().getPlayer().appearance.addCoins(transaction.money);
		
			 Game.instance.runOnUiThread(new RewardRunnable(this, transaction));
		}
		
	}
}
