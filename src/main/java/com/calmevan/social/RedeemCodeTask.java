/*
 * Worker-thread job that redeems a code the player typed in. It signs the code with the device's
 * ANDROID_ID, asks the server, and branches on gcid in the reply. A gcid of 1 credits gcam gold
 * and 2 credits gcam coins, each with a matching dialog. A reply without gcid shows the
 * incorrect-code dialog. Dialogs go through runOnUiThread, while balances change here on the
 * worker.
 */
package com.calmevan.social;

import android.os.Bundle;
import android.provider.Settings;

import java.util.TreeMap;

import calmevan.cc.billing.BillingUtils;
import calmevan.cc.game.Game;
import calmevan.cc.service.ServiceMain;
import calmevan.cc.utils.Logger;

import org.json.JSONObject;

final class RedeemCodeTask implements Runnable
{
	private final String code;

	RedeemCodeTask(String string)
	{
		code = string;
	}

	@Override
	public void run()
	{
		try
		{
			String deviceId = Settings.Secure.getString(ServiceMain.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("code", code);
			params.put("user", deviceId);
			// Keys sort as code then user, so the signed raw string is code=...user=... followed
			// by the billing secret.
			String url = SocialUtils.serverUrl + "code?" + SocialUtils.buildQuery(params, true) + "&sig=" + BillingUtils.md5(SocialUtils.buildQuery(params, false) + BillingUtils.getSecret());

			new Bundle();
			JSONObject json = new JSONObject(SocialUtils.fetchUrl(url));

			// A gcid other than 1 or 2 shows nothing and credits nothing.
			if(json.has("gcid"))
			{
				if(json.getInt("gcid") == 1)
				{
					// The dialog is queued before addGold, but both read gcam from the same JSON,
					// so the shown and credited amounts match.
					Game.instance.runOnUiThread(new MoneyCodeRewardTask(this, json));
					Game.instance.getLevel().getPlayer().appearance.addGold(json.getInt("gcam"));
				}
				else if(json.getInt("gcid") == 2)
				{
					Game.instance.runOnUiThread(new CoinsCodeRewardTask(this, json));
					Game.instance.getLevel().getPlayer().appearance.addCoins(json.getInt("gcam"));
				}
			}
			else
			{
				Game.instance.runOnUiThread(new IncorrectCodeTask(this));
			}
		}
		catch(Exception e)
		{
			Logger.error("Error", e.toString(), e);
		}
	}

}
