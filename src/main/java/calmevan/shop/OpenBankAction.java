/*
 * Callback for the shortage dialog's bank button; it calls BankWindow.initViews.
 */
package calmevan.shop;

import calmevan.cc.huds.bank.BankWindow;

final class OpenBankAction implements Runnable
{
	@Override
	public final void run()
	{
		BankWindow.initViews();
	}
}
