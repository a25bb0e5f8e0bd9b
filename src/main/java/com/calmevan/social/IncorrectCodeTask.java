/*
 * UI-thread job that RedeemCodeTask posts when the server reply has no gcid; it shows a localized
 * error message with a null listener.
 */
package com.calmevan.social;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class IncorrectCodeTask implements Runnable
{
	private RedeemCodeTask owner;

	IncorrectCodeTask(RedeemCodeTask redeemCodeTask)
	{
		owner = redeemCodeTask;
	}

	@Override
	public void run()
	{
		MessageDialog.showMessage(LocaleManager.translate("TicketWindowHeaderError"), LocaleManager.translate("IncorrectCode"), LocaleManager.translate("OK"), null);
	}
}
