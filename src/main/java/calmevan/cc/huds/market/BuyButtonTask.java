/*
 * Press action for the market header's add-money button; running it calls BankWindow.initViews.
 */
package calmevan.cc.huds.market;

import calmevan.cc.huds.bank.BankWindow;

final class BuyButtonTask implements Runnable {
	private MarketHeader header;

	BuyButtonTask(MarketHeader marketHeader) {
		this.header = marketHeader;
	}

	@Override
	public final void run() {
		BankWindow.initViews();
	}
}
