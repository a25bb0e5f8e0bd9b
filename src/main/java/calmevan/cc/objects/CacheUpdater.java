/*
 * Runnable that UiPoster posts to the UI thread; it builds the building overlay for UiPoster's
 * contract sprite.
 */
package calmevan.cc.objects;

import calmevan.cc.building.BuildingOverlayFactory;

final class CacheUpdater implements Runnable {
    private UiPoster poster;

    CacheUpdater(UiPoster hostAccessor) {
        this.poster = hostAccessor;
    }

    public final void run() {
        BuildingOverlayFactory.createOverlay(this.poster.sprite);
    }
}
