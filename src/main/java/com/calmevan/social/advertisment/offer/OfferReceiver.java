package com.calmevan.social.advertisment.offer;

import android.util.Log;

import com.garsanex.offerwall.g;
import com.garsanex.offerwall.i;
import com.garsanex.offerwall.k;

import java.util.ArrayList;

import calmevan.cc.game.Game;

/**
 * Receives offers and completed transactions from the offerwall; registered as the listener in
 * OfferManager.init.
 */
public final class OfferReceiver implements g {

	@Override
	public final void a(ArrayList<i> offers, ArrayList<k> transactions) {
		Log.d("OFFER", transactions.toString());
		
		// Only the first offer is shown
		for (i offer : offers) {
		
			Log.d("OFFER", offer.i + ":" + offer.b + ":" + offer.c + ":" + offer.f.toString()+ ":" + offer.e.toString());
			// The offer is used only if the market screen does not exist yet.
			Game.instance.runOnUiThread(new OfferDialogRunnable(this, offer));
			break;
		}
		
		// Coins are credited here, before the reward dialog appears; each transaction gets its own
		// dialog.
		for (k transaction : transactions) {
			Game.instance.getWorld().getProfile().player.addCoins(transaction.c);
		
			 Game.instance.runOnUiThread(new RewardRunnable(this, transaction));
		}
		
	}
}
