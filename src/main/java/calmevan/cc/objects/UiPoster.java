/*
 * Runnable that, when run, posts a CacheUpdater to the UI thread so the overlay is built there.
 */
package calmevan.cc.objects;

import calmevan.cc.game.Game;

final class UiPoster implements Runnable {
    final ContractSprite sprite;

    UiPoster(ContractSprite parent) {
        this.sprite = parent;
    }

    public final void run() {
        Game.instance.runOnUiThread(new CacheUpdater(this));
    }
}
