/*
 * One row of the more-games list, built by the controller either from a server offer or, with
 * empty texts and state 1, from an installed package.
 */
package com.calmevan.social.moregames;

import android.content.Intent;

final class GameEntry {
	private MoreGamesController owner;
	Intent launchIntent;
	// 0 = not installed, 1 = installed, 2 = update available
	int state;
	/**
	 * For offer rows, the build the server offers; for installed-package records, the installed
	 * versionCode that getInstallState compares against.
	 */
	int latestBuild;
	String iconUrl;
	String appUrl;
	String packageName;
	String title;
	String description;

	public GameEntry(MoreGamesController owner, String packageName, String title, String description, Intent launchIntent, int state, int latestBuild) {
		this.owner = owner;
		this.packageName = packageName;
		this.title = title;
		this.description = description;
		this.launchIntent = launchIntent;
		this.state = state;
		this.latestBuild = latestBuild;
	}
}
