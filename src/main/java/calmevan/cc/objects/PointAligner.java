/*
 * Last step of DelayedPlacement. It converts the personage body's top-centre from camera
 * coordinates to screen pixels. Then, if the fight manager still has no target, it starts a fight
 * with the personage, using its slot as the hint.
 */
package calmevan.cc.objects;

import android.graphics.Point;

import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;

final class PointAligner implements Runnable {
    private DelayedCallback callback;

    PointAligner(DelayedCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        Point point = new Point();
        // Camera width per screen pixel; dividing camera offsets by it gives pixels.
        float multiplier = Game.instance.getCamera().getWidth() / Game.instance.getScreenSize().x;
        point.x = (int) ((this.callback.placement.personage.getBody().getX() + this.callback.placement.personage.getBody().getWidth() / 2.0F - Game.instance.getCamera().getMinX()) / multiplier);
        point.y = (int) ((this.callback.placement.personage.getBody().getY() - Game.instance.getCamera().getMinY()) / multiplier);
        // Checked again because the check in DelayedPlacement ran before the 300 delay.
        if (FightManager.getInstance().getTargetInfo() == null) {
            FightManager.getInstance().startFightWithHint(this.callback.placement.personage, this.callback.placement.personage.slot);
        }
    }
}
