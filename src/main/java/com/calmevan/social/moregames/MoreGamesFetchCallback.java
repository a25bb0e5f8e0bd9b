/*
 * Handles the offers response: the body is turned into a string, parsed by ApiRequestManager, and
 * its data list goes to parseOffers, with the listener told whether any game came out. A transport
 * failure, a null parse or an error key is reported as a failure.
 */
package com.calmevan.social.moregames;

import java.util.ArrayList;
import java.util.HashMap;

import calmevan.cc.utils.Logger;

final class MoreGamesFetchCallback implements HttpCallback {
	private MoreGamesController owner;

	MoreGamesFetchCallback(MoreGamesController owner) {
		this.owner = owner;
	}

	public final void onFailure() {
		Logger.verbose("MoreGamesController", "failed to get moregames");
		owner.notifyListener(false);
	}

	@SuppressWarnings("unchecked")
	public final void onResponse(int code, byte[] body) {
		// Decodes with the platform's default charset.
		String response = new String(body);
		HashMap<String, Object> data = ApiRequestManager.getInstance().parseResponse(code, response);
		if (data != null && !data.containsKey("error")) {
			try {
				ArrayList<HashMap<String, Object>> gamesData = (ArrayList<HashMap<String, Object>>) data.get("data");
				if (gamesData != null) {
					owner.notifyListener(owner.parseOffers(gamesData));
				}
			} catch (ClassCastException cast) {}
		} else {
			Logger.verbose("MoreGamesController", "bad response for moregames");
			owner.notifyListener(false);
		}
	}

	/**
	 * Never cancelled, so a response is always delivered.
	 */
	public final boolean isCancelled() {
		return false;
	}
}
