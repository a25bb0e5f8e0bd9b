/*
 * UI-thread job that shows the localized error dialog when ReferralTask's reply has no id.
 */
package com.calmevan.social;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ReferralErrorTask implements Runnable
{
	private ReferralTask owner;

	ReferralErrorTask(ReferralTask referralTask)
	{
		owner = referralTask;
	}

	@Override
	public void run()
	{
		MessageDialog.showMessage(LocaleManager.translate("TicketWindowHeaderError"), LocaleManager.translate("ReffererError"), LocaleManager.translate("OK"), null);
	}
}
