/*
 * Worker-thread job that reports quest progress to the game server along with the player's current
 * gold and coin balances. It signs the player's id and unique code, the quest id, the level and
 * both balances, then fetches the URL through SocialUtils.fetchUrl. Only the status field of the
 * reply is parsed. Any network or JSON failure is caught and logged, so the caller never sees an
 * error.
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

final class ProgressTask implements Runnable
{
	private final int questId;
	private final int level;

	ProgressTask(int questId, int level)
	{
		this.questId = questId;
		this.level = level;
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
			params.put("quest", String.valueOf(questId));
			params.put("level", String.valueOf(level));
			params.put("money1", String.valueOf(Game.instance.getLevel().getPlayer().appearance.getGold()));
			params.put("money2", String.valueOf(Game.instance.getLevel().getPlayer().appearance.getCoins()));
			// Keys sort as code, id, level, money1, money2, quest, so with code=ab, id=7, quest 2,
			// level 3 the signed raw string is code=abid=7level=3money1=...quest=2 followed by the
			// billing secret.
			String url = SocialUtils.serverUrl + "progress?" + SocialUtils.buildQuery(params, true) + "&sig=" + BillingUtils.md5(SocialUtils.buildQuery(params, false) + BillingUtils.getSecret());

			new Bundle();
			String response = SocialUtils.fetchUrl(url);

			// A reply that is not JSON or lacks status throws here and is only logged.
			new JSONObject(response).getInt("status");
		}
		catch(Exception e)
		{
			Logger.error("Error", e.toString(), e);
		}

	}

}
