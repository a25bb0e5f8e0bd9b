/*
 * Runnable whose only action is to call WindowDialog2.runOnUi when it runs.
 */
package calmevan.cc.game;

import calmevan.cc.huds.dialogs.WindowDialog2;

final class HudRefreshTask implements Runnable {
  HudRefreshTask(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    WindowDialog2.runOnUi();
  }

  private Game game;
}
