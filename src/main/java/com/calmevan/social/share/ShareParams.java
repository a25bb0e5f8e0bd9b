/*
 * Collects the fields of a social share post into a Bundle under the keys name, description,
 * picture and link, skipping any that are null, and builds an actions entry from the action title
 * and link.
 */
package com.calmevan.social.share;

import android.os.Bundle;

import org.json.JSONObject;

public final class ShareParams {
	private Bundle params = new Bundle();
	
	private ShareParams() {
		
	}
	
	public ShareParams(String title, String description, String pictureLink, String actionTitle, String actionLink) {
		if(title != null) params.putString("name", title);
		if(description != null) params.putString("description", description);
		if(pictureLink != null) params.putString("picture", pictureLink);
		if(actionLink != null) params.putString("link", actionLink);
		// The actions entry is added only when both the action title and the link are given, as a
		// brace-wrapped string with both values quoted by JSONObject.quote; for a title Play and a
		// link L this gives {name: "Play", link: "L" }.
		if(actionTitle != null && actionLink != null) params.putString("actions", "{name: " + JSONObject.quote(actionTitle) + ", link: " + JSONObject.quote(actionLink) + " }");
	}
	
	public final Bundle getParams() {
		// Returns the live Bundle, so changes the caller makes go into these same params.
		return params;
	}
}
