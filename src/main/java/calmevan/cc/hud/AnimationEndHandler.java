/*
 * Reacts to the end of a drag listener's animation: posts RemoveHintRunnable to the UI thread,
 * then rebuilds the fight window's boxes.
 */
package calmevan.cc.hud;

import android.view.animation.Animation;

import calmevan.cc.game.Game;

final class AnimationEndHandler implements Animation.AnimationListener {
    final DragTouchListener owner;

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        Game.instance.runOnUiThread(new RemoveHintRunnable(this));
        // Any exception from the rebuild is dropped, including the one raised when no fight window
        // is open, so the animation callback never fails.
        try {
            FightManager.getInstance().getFightWindow().reset();
        } catch (Exception e) {
        }
    }

    AnimationEndHandler(DragTouchListener dragTouchListener) {
        this.owner = dragTouchListener;
    }
}
