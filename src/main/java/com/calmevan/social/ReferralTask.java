/*
 * Worker-thread job that submits the code of the player who invited this one. The signed query
 * carries the player's id and unique code plus that code as fcode. A reply with id credits bmoney1
 * gold and bmoney2 coins, stores the inviter and shows the completion dialog. Any other reply
 * shows the error dialog.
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

final class ReferralTask implements Runnable
{
	private final String referralCode;

	/**
	 * The argument is sent as fcode and later stored through setInviter.
	 */
	ReferralTask(String referrerName)
	{
		referralCode = referrerName;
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
			params.put("fcode", referralCode);
			// Keys sort as code, fcode, id, so for code=ab, fcode=zz, id=7 the signed raw string
			// is code=abfcode=zzid=7 followed by the secret.
			String url = SocialUtils.serverUrl + "referral?" + SocialUtils.buildQuery(params, true) + "&sig=" + BillingUtils.md5(SocialUtils.buildQuery(params, false) + BillingUtils.getSecret());

			new Bundle();
			JSONObject json = new JSONObject(SocialUtils.fetchUrl(url));
			if(json.has("id"))
			{
				// Credit failures are swallowed so the inviter is still stored; if bmoney2 alone
				// is missing, the gold stays added and the coins are skipped.
				try
				{
					Game.instance.getLevel().getPlayer().appearance.addGold(json.getInt("bmoney1"));
					Game.instance.getLevel().getPlayer().appearance.addCoins(json.getInt("bmoney2"));
				}
				catch(Exception e)
				{
				}
				Game.instance.getLevel().getPlayer().appearance.setInviter(referralCode);
				Game.instance.runOnUiThread(new ReferralCompleteTask(this));
			}
			else
				Game.instance.runOnUiThread(new ReferralErrorTask(this));
		}
		catch(Exception e)
		{
			Logger.error("Error", e.toString(), e);
		}
	}

}
