/*
 * Runnable that completes its owning task, then opens the market URL with an Android VIEW intent
 * started from the game activity.
 */
package calmevan.cc.progress;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import com.calmevan.social.SocialUtils;
import calmevan.cc.game.Game;

final class OpenSocialLinkTask implements Runnable {
	private Task owner;
	OpenSocialLinkTask(Task task) {
		super();
		this.owner = task;
	}

	@Override public final void run() {
		// Marks the task done and refreshes all phone views before the intent is started.
		owner.setDone(true);
		PhoneManager.refreshAll((Map) null);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(SocialUtils.marketUrl));
		Game.instance.startActivity(intent);
	}
}
