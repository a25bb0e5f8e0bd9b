/*
 * Prepares game data before the preloader bar is built. It deletes a stored version containing a
 * dot. It then either updates packs, or shows a message, migrates saves, loads packs, writes the
 * current version and opens the cache. In both cases it finally posts PreloaderSetupTask to the UI
 * thread.
 */
package calmevan.cc.game;

import android.app.Activity;

import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.service.PackLoader;
import calmevan.cc.utils.Logger;

final class StartupTask implements Runnable {
  StartupTask(Preloader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (Paths.readFileVersion().contains(".")) {
      Paths.deleteFileVersion();
    }

    // Versions compare as strings, so they rely on equal length; "0012".compareTo("0015") is below
    // zero. The update branch needs ensureRootDir false and a stored version at least current.
    if (!Paths.ensureRootDir() && Paths.readFileVersion().compareTo(Paths.currentVersion) >= 0) {
      try {
        PackLoader.updatePacks();
      } catch (Exception e) {
      }
    } else {
      ((Activity)this.owner.context).runOnUiThread(new PreloaderTextTask(this));
      // Each migration runs only when this build's version is that exact string and the stored one
      // is older; failures are logged and loading goes on.
      if (Paths.currentVersion.equals("0015") && Paths.readFileVersion().compareTo(Paths.currentVersion) < 0) {
        try {
          PlayerSaveManager.importPlayerData(this.owner.context, Paths.readFileVersion());
        } catch (Exception e) {
          Logger.debug("DD", "ERROR!", e);
        }
      }

      if (Paths.currentVersion.equals("0012") && Paths.readFileVersion().compareTo(Paths.currentVersion) < 0) {
        try {
          PlayerSaveManager.migrateLegacySave(this.owner.context);
        } catch (Exception e) {
          Logger.debug("DD", "ERROR!", e);
        }
      }

      PackLoader.loadPacks();
      // The version is written only after loadPacks returns, so a load that throws leaves the old
      // version stored.
      Paths.writeFileVersion(Paths.currentVersion);
      CacheManager2.open();
    }

    ((Activity)this.owner.context).runOnUiThread(new PreloaderSetupTask(this));
  }

  final Preloader owner;
}
