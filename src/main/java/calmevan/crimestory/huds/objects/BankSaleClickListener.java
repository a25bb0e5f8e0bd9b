/*
 * Click handler for the bank sale indicator that calls BankWindow.initViews() on every click.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

import calmevan.cc.huds.bank.BankWindow;

final class BankSaleClickListener implements View.OnClickListener {
	
    private SaleTimers owner;

	BankSaleClickListener(SaleTimers instance) {
		this.owner = instance;
	}
	
	@Override
	public final void onClick(View v) {
		BankWindow.initViews();
	}
	
}
