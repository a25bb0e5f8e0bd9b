/*
 * Builds the more-games list. loadOffers records each installed non-system package with its
 * versionCode and launch intent, then posts the app's package and version to the offers script.
 * MoreGamesFetchCallback hands the parsed list to parseOffers, which turns each offer into a
 * GameEntry whose state compares the offered build with the installed one and restarts IconLoader
 * for the new list. The adapter, icon loader and callbacks all share the games list and
 * bitmapCache kept here.
 */
package com.calmevan.social.moregames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.ListAdapter;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import calmevan.cc.game.Game;

public final class MoreGamesController {
	/** The more-games list script; the request is POSTed to it. */
	public static String moreGamesUrl = "http://offer.example/ourgames.php";
	final Activity activity;
	GameListAdapter adapter;
	/**
	 * Display order; IconLoader needs it to match the order of the icon URLs passed to start.
	 */
	ArrayList<GameEntry> games = new ArrayList();
	WeakReference<LoadListener> listenerRef;

	/**
	 * Installed packages seen by loadPackageInfo, each stored as a GameEntry whose latestBuild is
	 * the installed versionCode.
	 */
	private HashMap<String, GameEntry> gamesByPackage = new HashMap<String, GameEntry>();
	/**
	 * Icons keyed by package name; soft references let the system reclaim them, and the adapter
	 * drops entries that were cleared.
	 */
	final HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private IconLoader imageLoader;

	public MoreGamesController(Activity act) {
		this.activity = act;
		adapter = new GameListAdapter(this, activity);
	}

	/**
	 * Compares the offered build with the installed versionCode: not installed gives 0, offered 7
	 * with installed 7 or 9 gives 1, offered 7 with installed 5 gives 2.
	 */
	private int getInstallState(String pkgName, int appVersion) {
		GameEntry entry = gamesByPackage.get(pkgName);
		int state = 0;
		if (entry != null) {
			if (appVersion <= entry.latestBuild) {
				state = 1;
			} else {
				state = 2;
			}
		}
		return state;
	}

	private void loadPackageInfo(String pkgName) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo info = null;
		try {
			// Throws for a package that isn't installed, so the catch removes any earlier record,
			// such as one left from before an uninstall.
			info = pm.getPackageInfo(pkgName, 0);
			Intent startApp = pm.getLaunchIntentForPackage(pkgName);
			GameEntry entry = new GameEntry(this, pkgName, 
					"", "", startApp, 1, info.versionCode);
			gamesByPackage.put(pkgName, entry);
		} catch (PackageManager.NameNotFoundException e) {
			gamesByPackage.remove(pkgName);
		}
	}

	private int getAppVersionCode() {
		PackageInfo me = null;
		// Stays -1 if the app's own package can't be read, and that -1 is then sent as vercode.
		int appVersion = -1;

		try {
			PackageManager pm = activity.getPackageManager();
			me = pm.getPackageInfo(activity.getPackageName(), 0);
			appVersion = me.versionCode;
		} catch (Exception e) {
		}

		return appVersion;
	}

	private Intent getLaunchIntent(String pkgName) {
		GameEntry entry = gamesByPackage.get(pkgName);
		if (entry != null) {
			return entry.launchIntent;
		} else {
			return null;
		}
	}

	public final void loadOffers() {
		//cache list of installed packages
		List<ApplicationInfo> apps = 
			activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo info : apps) {
			String pkgName = info.packageName;
			// Skips preinstalled system apps and their updates, so only user-installed packages
			// are recorded.
			if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
				loadPackageInfo(pkgName);
			}
		}

		// For package com.x at versionCode 12 this gives
		// mg&platform=android&proj=com.x&vercode=12.
		String httpPostData = "mg&platform=android" + "&proj="+activity.getPackageName() + "&vercode="+this.getAppVersionCode();

		SharedPreferences prefs = activity.getSharedPreferences(
			"OfferWallPrefrences", Context.MODE_PRIVATE);
		if (prefs.contains("emuDevID")) {
			String dev_id = null;
			try {
				// A value stored under a non-string type throws ClassCastException, leaving dev_id
				// null so the parameter is left out.
				dev_id = prefs.getString("emuDevID", "");
			} catch (ClassCastException castException) {}
			if (dev_id != null) {
				httpPostData = new StringBuilder(String.valueOf(httpPostData)).append("&offerUdid=").append(dev_id).toString();
			}
		}
		ApiRequestManager.getInstance().sendPost(moreGamesUrl, 
				httpPostData, new MoreGamesFetchCallback(this));
	}

	/**
	 * Re-reads one package after a failed launch and updates the matching row's state and intent;
	 * only the first matching row is changed.
	 */
	public final void refreshPackage(String pkgName) {
		loadPackageInfo(pkgName);
		for (GameEntry game : games) {
			if (game.packageName.equals(pkgName)) {
				game.state = getInstallState(pkgName, game.latestBuild);
				game.launchIntent = game.state != 0 ? getLaunchIntent(pkgName) : null;
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	protected final void notifyListener(boolean success) {
		if (listenerRef != null) {
			LoadListener listener = listenerRef.get();
			if (listener != null) {
				if (success) {
					listener.onLoaded();
				} else {
					listener.onLoadFailed();
				}
			}
		}
	}

	public final boolean parseOffers(ArrayList<HashMap<String, Object>> data) {
		ArrayList<String> pkgIcons = new ArrayList<String>();
		// Cleared first so offers from an earlier fetch never mix with the new ones.
		games.clear();
		for (HashMap<String, Object> currentGame : data) {
			try {
				String pkgName = (String)currentGame.get("package");
				String name = (String)currentGame.get("name");

				String desc = currentGame.containsKey("desc") ? (String)currentGame.get("desc") : null;
				String appUrl = currentGame.containsKey("appUrl") ? (String)currentGame.get("appUrl") : null;
				// A value of an unexpected type throws ClassCastException before either add, so
				// that offer is skipped and games and pkgIcons stay parallel.
				int latestBuild = (Integer)currentGame.get("latestBuild");
				String iconUrl = (String)currentGame.get("iconUrl");
				int status = getInstallState(pkgName, latestBuild);
				Intent launchIntent = status != 0 ? getLaunchIntent(pkgName) : null;
				GameEntry entry = new GameEntry(this, pkgName, name, desc, launchIntent, status, latestBuild);
				entry.iconUrl = iconUrl;
				entry.appUrl = appUrl;
				games.add(entry);
				pkgIcons.add(iconUrl);
			} catch (ClassCastException cast){}
		}
		// The adapter is told about the new list on the UI thread.
		Game.instance.runOnUiThread(new AdapterRefresher(this));

		// Stopping the old loader turns its pending callback into a no-op, so it can't write to
		// the cache or step through the new list.
		if (imageLoader != null) {
			imageLoader.stop();
		}
		imageLoader = new IconLoader(this);
		imageLoader.start(pkgIcons);

		return games.size() > 0;
	}

	public final ListAdapter getAdapter() {
		return adapter;
	}
}
