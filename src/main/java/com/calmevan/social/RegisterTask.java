/*
 * Worker-thread job that registers this device with the game server and stores the identity the
 * server returns. It sends the ANDROID_ID, several android.os.Build fields, the screen size and an
 * MD5 of the telephony device id, all signed with the billing secret. When the reply contains
 * user, its code and id become the player's unique code and user id. BonusTask, ProgressTask and
 * ReferralTask later send these two values.
 */
package com.calmevan.social;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.TreeMap;

import calmevan.cc.billing.BillingUtils;
import calmevan.cc.game.Game;
import calmevan.cc.service.ServiceMain;
import calmevan.cc.utils.Logger;

import org.json.JSONObject;

final class RegisterTask implements Runnable
{
	RegisterTask()
	{
	}

	@Override
	public void run()
	{
		try
		{
			String deviceId = Settings.Secure.getString(ServiceMain.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			TreeMap<String, String> params = new TreeMap<String, String>();
			params.put("user", deviceId);
			params.put("product", Build.PRODUCT);
			params.put("model", Build.MODEL);
			params.put("manufacturer", Build.MANUFACTURER);
			params.put("fingerprint", Build.FINGERPRINT);
			// Sent as width x height, e.g. 720x1280.
			params.put("display", "" + Game.instance.getScreenSize().x + "x" + Game.instance.getScreenSize().y);
			params.put("device", Build.DEVICE);
			params.put("cpu_abi", Build.CPU_ABI);
			params.put("brand", Build.BRAND);
			params.put("board", Build.BOARD);
			// getDeviceId needs the phone-state permission; a SecurityException lands in the catch
			// below and nothing is stored.
			String deviceid = ((TelephonyManager)Game.instance.getSystemService(Game.TELEPHONY_SERVICE)).getDeviceId();
			params.put("imei", BillingUtils.md5(deviceid));
			String url = SocialUtils.serverUrl + "register?" + SocialUtils.buildQuery(params, true) + "&sig=" + BillingUtils.md5(SocialUtils.buildQuery(params, false) + BillingUtils.getSecret());

			new Bundle();
			String response = SocialUtils.fetchUrl(url);

			JSONObject json = new JSONObject(response);
			if(json.has("user"))
			{
				// If code is present but id is missing, the unique code is already set when getInt
				// throws, leaving the two out of step.
				Game.instance.getLevel().getPlayer().appearance.setUniqueCode(json.getString("code"));
				Game.instance.getLevel().getPlayer().appearance.setUserId(json.getInt("id"));
			}
		}
		catch(Exception e)
		{
			Logger.error("Error", e.toString(), e);
		}

	}

}
