package calmevan.cc.alert;

import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class OverlayAddRunnable implements Runnable {
    final ObjectActionTask owner;

    OverlayAddRunnable(ObjectActionTask owner) {
        this.owner = owner;
    }

    /**
     * Adds an empty full-screen layout so the next tap restores the camera
     * instead of reaching the game.
     */
    @Override
    public final void run() {
        owner.overlayLayout = new LinearLayout(Game.instance);
        Game.instance.addContentView(owner.overlayLayout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        owner.overlayLayout.setOnClickListener(new RestoreViewListener(this));
    }
}
