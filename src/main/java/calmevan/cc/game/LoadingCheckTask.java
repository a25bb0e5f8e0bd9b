/*
 * Polls texture loading. While fewer textures are loaded than exist and the cache is not marked
 * loaded, it asks the game for another check. Otherwise, if a pause view exists, it resumes input
 * and posts DelayedStartTask to the UI thread.
 */
package calmevan.cc.game;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.utils.Logger;

final class LoadingCheckTask implements Runnable {
  LoadingCheckTask(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    // Logs total, loaded and the loaded flag joined by colons, e.g. "40:12:false".
    Logger.debug("Loading", new StringBuilder(String.valueOf(TextureCache.getTextureCount())).append(":").append(TextureCache.getLoadedTextureCount()).append(":").append(TextureCache.isLoaded()).toString());
    if (TextureCache.getTextureCount() > TextureCache.getLoadedTextureCount() && !TextureCache.isLoaded()) {
      this.game.scheduleDelayedCheck();
    } else if (this.game.pauseView != null) {
      Game.resumeInput();
      Game.instance.runOnUiThread(new DelayedStartTask(this));
    }

  }

  final Game game;
}
