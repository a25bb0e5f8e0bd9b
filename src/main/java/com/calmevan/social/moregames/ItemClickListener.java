/*
 * Handles a row's action button: an installed game is launched with its stored intent; otherwise
 * the offer's appUrl or the store page is opened. If no activity can handle the intent, the
 * package is re-read so the row's state and button match what is installed now.
 */
package com.calmevan.social.moregames;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private GameListAdapter adapter;
    private final int position;

    ItemClickListener(GameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        GameEntry entry = adapter.owner.games.get(position);
        try {
            Activity activity = adapter.owner.activity;
            Intent startApp;
            if (entry.state == 1) {
                startApp = entry.launchIntent;
            } else {
                String target = new StringBuilder(String.valueOf(entry.appUrl == null ? "market://details?id=" + entry.packageName : entry.appUrl)).toString();
                startApp = new Intent("android.intent.action.VIEW", Uri.parse(target));
            }
            activity.startActivity(startApp);
        } catch (ActivityNotFoundException nf) {
            adapter.owner.refreshPackage(entry.packageName);
        }
    }
}
