/*
 * Runnable that opens the social share dialog through SocialUtils when it runs.
 */
package calmevan.cc.utils;

import com.calmevan.social.SocialUtils;

final class SocialShareTask implements Runnable {

	private FacebookDialog owner;

	SocialShareTask(FacebookDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void run() {
		SocialUtils.openFacebookDialog();
	}
}
