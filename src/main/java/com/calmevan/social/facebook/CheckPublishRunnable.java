/*
 * Runs as the callback that PublishTask invokes after login. When a user profile is available, it
 * schedules the success dialog, marks the player as liking the page, sets the caller's shared flag
 * and adds 5 coins.
 */
package com.calmevan.social.facebook;

import java.io.IOException;

import com.calmevan.social.FacebookConnector;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

import org.json.JSONException;

final class CheckPublishRunnable implements Runnable {

  private LoginRunner owner;

  private final boolean[] flag;

  private final Runnable callback;

	CheckPublishRunnable(final LoginRunner owner, final boolean[] flag, final Runnable callback) {
	  this.owner = owner;
		this.flag = flag;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			// With no profile, nothing is granted and no dialog appears. I/O and JSON errors are
			// only logged.
			if (FacebookConnector.instance.getUserProfile() != null) {
				Game.instance.runOnUiThread(new ConnectSuccessRunnable(this, this.callback));
        Game.instance.getLevel().getPlayer().appearance.setLikeFb(true);
				this.flag[0] = true;
	      Game.instance.getLevel().getPlayer().appearance.addCoins(5);
			}
		}
		catch (final IOException e) {
			Logger.error("Error", e.toString(), e);
		}
		catch (final JSONException e) {
			Logger.error("Error", e.toString(), e);
			Logger.error("Error", e.toString(), e);
		}
	}
}
