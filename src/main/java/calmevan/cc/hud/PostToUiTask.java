/*
 * Callback that OpenFightTask hands on; when run, it posts HideHudRunnable to the UI thread.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;

final class PostToUiTask implements Runnable {
    private OpenFightTask owner;

    public final void run() {
        Game.instance.runOnUiThread(new HideHudRunnable(this));
    }

    PostToUiTask(OpenFightTask openFightTask) {
        this.owner = openFightTask;
    }
}
