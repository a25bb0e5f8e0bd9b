/*
 * Timed restore after a broken-sprite close-up: removes the overlay on the UI thread, resumes
 * input and puts back the camera center and zoom that ObjectActionTask.run saved.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;

final class CameraRestoreRunnable implements Runnable {
    final ObjectActionTask owner;

    CameraRestoreRunnable(ObjectActionTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Game.instance.runOnUiThread(new CameraOverlayRemover(this));
        Game.resumeInput();

        // savedCenter holds ints cast from the camera center, so the restored center is the
        // truncated original.
        Game.instance.getCamera().setCenter(owner.savedCenter.x,
                owner.savedCenter.y);
        Game.instance.getCamera().setZoomFactor(owner.savedZoom);
    }
}
