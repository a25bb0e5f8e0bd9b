/*
 * Sets up the offer wall: init starts the library, sends the player's level and experience and
 * asks for offers, which arrive in OfferReceiver. loadImage fetches offer pictures through
 * ImageLoadTask.
 */
package com.calmevan.social.advertisment.offer;

import android.widget.ImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import com.garsanex.offerwall.OfferWall;

import calmevan.cc.game.Game;

public final class OfferManager {

	private final static OfferReceiver listener = new OfferReceiver();
	private static OfferWall offerwall;

	public static void init() {
		OfferWall.init(Game.instance.getApplicationContext(),
				"YOUR_OFFERWALL_APP_ID", "YOUR_OFFERWALL_SECRET");
		offerwall = OfferWall.getInstance();
		Hashtable<String, String> extras = new Hashtable<String, String>();
		// If reading the player throws, any extras already added are kept and offers still load.
		try {
			extras.put("level",
					String.valueOf(Game.instance.getLevel().getPlayer().appearance.getLevel()));
			extras.put("exp",
					String.valueOf(Game.instance.getLevel().getPlayer().appearance.getExp()));
		} catch (Exception e) {
		}
		offerwall.loadOffers(extras, listener);
	}

	public static void setUserId(long userId) {

		// The cast keeps only the low 32 bits, so 4294967297 becomes 1.
		OfferWall.trackLevel(Integer.valueOf((int) userId));
	}

	public final static void loadImage(ImageView target, String path) {

		try {
			URL url = new URL(path);
			// A path that is not a valid URL is dropped in the catch, and no task starts.
			new ImageLoadTask(url, target).execute(new Object());
		} catch (MalformedURLException e) {
		}
	}
}
