/*
 * TaskCallback that posts a SleepTask to the UI thread on each tick.
 */
package calmevan.cc.game;

import calmevan.cc.utils.timer.TaskCallback;

final class StartupCallback implements TaskCallback {
  StartupCallback(GameInitTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onTick() {
    Game.instance.runOnUiThread(new SleepTask(this));
  }

  private GameInitTask owner;
}
