/*
 * UI-thread job that shows the congratulations dialog BonusTask posts when both bmoney1 and
 * bmoney2 are nonzero.
 */
package com.calmevan.social;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class ReferralNewTask implements Runnable
{
	private BonusTask owner;

	ReferralNewTask(BonusTask bonusTask)
	{
		owner = bonusTask;
	}

	@Override
	public void run()
	{
		MessageDialog.showMessage(LocaleManager.translate("Congratulations"), LocaleManager.translate("ReferralNew"), LocaleManager.translate("thanks"), null);
	}
}
