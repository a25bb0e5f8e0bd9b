/*
 * Sets the preloader's percentText to string preloader_1. StartupTask posts it before migrating
 * and loading packs.
 */
package calmevan.cc.game;

import com.elravo.crimestory.R;

final class PreloaderTextTask implements Runnable {
  PreloaderTextTask(StartupTask owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.owner.percentText.setText(R.string.preloader_1);
  }

  private StartupTask owner;
}
