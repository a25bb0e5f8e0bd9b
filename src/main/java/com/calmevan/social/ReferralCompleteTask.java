/*
 * UI-thread job that shows the congratulations dialog after ReferralTask receives a reply
 * containing id.
 */
package com.calmevan.social;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ReferralCompleteTask implements Runnable
{
	private ReferralTask owner;

	ReferralCompleteTask(ReferralTask referralTask)
	{
		owner = referralTask;
	}

	@Override
	public void run()
	{
		MessageDialog.showMessage(LocaleManager.translate("Congratulations"), LocaleManager.translate("ReffererComplete"), LocaleManager.translate("thanks"), null);
	}
}
