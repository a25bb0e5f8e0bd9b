/*
 * Fetches game icons one request at a time in list order, since each finished request, success or
 * failure, calls loadNextIcon through its IconCallback. Each result goes into the controller's
 * bitmapCache under the package name, and the adapter is told to redraw. The stopped flag lets the
 * controller abandon a loader whose list was replaced, because that loader's in-flight callback
 * then does nothing.
 */
package com.calmevan.social.moregames;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elravo.crimestory.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

final class IconLoader {
    private MoreGamesController owner;
    volatile boolean stopped;
    private int index;
    private ArrayList<String> iconUrls;

    public IconLoader(MoreGamesController owner) {
        this.owner = owner;
        iconUrls = new ArrayList<String>();
    }

    public final void stop() {
        stopped = true;
    }

    /**
     * The icons list must be parallel to owner.games, as parseOffers builds it, because the cache
     * key is read from games at the same index.
     */
    public final void start(ArrayList<String> icons) {
        iconUrls = icons;
        stopped = false;
        index = 0;
        loadNextIcon();
    }

    protected final void onIconLoaded(byte[] stream, String key) {
        if (key != null) {
            Bitmap icon = null;
            if (stream != null) {
                icon = BitmapFactory.decodeByteArray(stream, 0, stream.length);
            }
            // A failed download or undecodable bytes fall back to the bundled noicon image, so the
            // row still gets an icon and is skipped on later passes.
            if (icon == null) {
                icon = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.noicon);
            }
            if (icon != null) {
                owner.bitmapCache.put(key, new SoftReference<Bitmap>(icon));
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void loadNextIcon() {
        if (!stopped) {
            String key = null;
            String url = null;
            // Skips rows whose icon is already cached; with three games and the first one cached,
            // index moves to 1 and only the second URL is requested.
            while (index < iconUrls.size()) {
                key = owner.games.get(index).packageName;
                if (owner.bitmapCache.get(key) == null) {
                    break;
                }
                index++;
            }
            if (index < iconUrls.size()) {
                url = iconUrls.get(index++);
                ApiRequestManager.getInstance().sendGet(url, 
                        "", new IconCallback(this, key));
            }
        }
    }
}
