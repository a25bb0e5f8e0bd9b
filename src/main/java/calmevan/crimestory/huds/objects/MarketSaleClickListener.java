/*
 * Click handler for the market sale indicator that calls MarketWindow.open with both flags false
 * on every click.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

import calmevan.cc.huds.market.MarketWindow;

final class MarketSaleClickListener implements View.OnClickListener {
	
	private SaleTimers owner;

	MarketSaleClickListener(SaleTimers instance) {
		this.owner = instance;
	}
	
	@Override
	public final void onClick(View v) {
		MarketWindow.open(false ,false);
	}
	
}
