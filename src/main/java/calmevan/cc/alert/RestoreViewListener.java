/*
 * Click listener on the close-up overlay. A tap removes the overlay on the UI thread, resumes
 * input and restores the camera center and zoom saved by ObjectActionTask; the 3000 ms timer later
 * repeats the restore.
 */
package calmevan.cc.alert;

import android.view.View;

import calmevan.cc.game.Game;

final class RestoreViewListener implements View.OnClickListener {
    final OverlayAddRunnable owner;

    RestoreViewListener(OverlayAddRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Game.instance.runOnUiThread(new OverlayClickRemover(this));
        Game.resumeInput();

        Game.instance.getCamera().setCenter(owner.owner.savedCenter.x,
                owner.owner.savedCenter.y);
        Game.instance.getCamera().setZoomFactor(owner.owner.savedZoom);
    }
}
