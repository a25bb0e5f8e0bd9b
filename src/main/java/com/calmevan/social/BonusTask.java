/*
 * Worker-thread job that asks the game server for pending bonus currency and credits it to the
 * player. It signs the player's id and unique code, fetches the reply through SocialUtils.fetchUrl
 * and reads four amounts from the JSON. A referral bonus also posts a congratulations dialog to
 * the UI thread, while the balances are changed here on the worker.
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

final class BonusTask implements Runnable
{
	BonusTask()
	{
	}

	@Override
	public void run()
	{
		try
		{
			Settings.Secure.getString(ServiceMain.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("id", String.valueOf(Game.instance.getLevel().getPlayer().appearance.getUserId()));
			params.put("code", Game.instance.getLevel().getPlayer().appearance.getUniqueCode());
			// TreeMap keys sort as code then id, so for code=ab and id=7 the signed raw string is
			// code=abid=7 followed by the billing secret, while the sent query is code=ab&id=7.
			String url = SocialUtils.serverUrl + "bonus?" + SocialUtils.buildQuery(params, true) + "&sig=" + BillingUtils.md5(SocialUtils.buildQuery(params, false) + BillingUtils.getSecret());

			new Bundle();
			String response = SocialUtils.fetchUrl(url);

			JSONObject json = new JSONObject(response);
			// The referral bonus needs both bmoney1 and bmoney2 nonzero; a missing key throws
			// JSONException, which skips every later credit and is only logged.
			if(json.getInt("bmoney1") != 0 && json.getInt("bmoney2") != 0)
			{
				Game.instance.runOnUiThread(new ReferralNewTask(this));
				Game.instance.getLevel().getPlayer().appearance.addGold(json.getInt("bmoney1"));
				Game.instance.getLevel().getPlayer().appearance.addCoins(json.getInt("bmoney2"));
			}
			// cmoney1 and cmoney2 are checked separately, so either currency can be credited
			// alone.
			if(json.getInt("cmoney1") != 0)
				Game.instance.getLevel().getPlayer().appearance.addGold(json.getInt("cmoney1"));
			if(json.getInt("cmoney2") != 0)
				Game.instance.getLevel().getPlayer().appearance.addCoins(json.getInt("cmoney2"));
		}
		catch(Exception e)
		{
			Logger.error("Error", e.toString(), e);
		}
	}

}
