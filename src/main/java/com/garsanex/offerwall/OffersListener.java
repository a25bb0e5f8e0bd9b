/*
 * Callback that receives the parsed offers and money transactions after a successful load, on the
 * loader's background thread.
 */
package com.garsanex.offerwall;

import java.util.ArrayList;

public abstract interface OffersListener {
	public abstract void onOffersLoaded(ArrayList<Offer> offers,
			ArrayList<MoneyTransaction> transactions);
}
