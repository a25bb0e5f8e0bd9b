/*
 * UI-thread job that tells the player a redeemed code granted gold, putting the gcam amount in
 * place of @? in the localized CorrectCodeMoney text.
 */
package com.calmevan.social;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

import org.json.JSONException;
import org.json.JSONObject;

final class MoneyCodeRewardTask implements Runnable
{
	private RedeemCodeTask owner;
	private final JSONObject rewardJson;

	MoneyCodeRewardTask(RedeemCodeTask redeemCodeTask, JSONObject object)
	{
		owner = redeemCodeTask;
		rewardJson = object;
	}

	@Override
	public void run()
	{
		try
		{
			MessageDialog.showMessage(LocaleManager.translate("Congratulations"), LocaleManager.translate("CorrectCodeMoney").replace("@?", rewardJson.getString("gcam")), LocaleManager.translate("thanks"), null);
		}
		catch(JSONException e)
		{
			// Without gcam no dialog appears; RedeemCodeTask credits the gold on its own.
			e.printStackTrace();
		}
	}
}
