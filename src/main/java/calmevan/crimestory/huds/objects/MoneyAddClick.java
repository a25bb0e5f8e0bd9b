/*
 * Press action of the money block's add button; it only calls BankWindow.initViews.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.huds.bank.BankWindow;

final class MoneyAddClick implements Runnable {
	private MoneyBlock moneyBlock;

	MoneyAddClick(MoneyBlock moneyBlock) {
		this.moneyBlock = moneyBlock;
	}

	public final void run() {
		BankWindow.initViews();
	}
}
