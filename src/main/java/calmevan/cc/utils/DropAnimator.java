/*
 * Advances one drop's animation on each tick of the repeating task that DropItem.launch()
 * schedules, reading and bumping the drop's shared elapsedTicks counter. The counter picks the
 * phase: a 20-tick arc, a rest until lifetime, collection and a move from scene layer 4 onto the
 * HUD at exactly lifetime, a 50-tick fade toward the HUD origin, and then removal of the sprite
 * and of this task.
 */
package calmevan.cc.utils;

import android.graphics.Point;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.utils.timer.TaskCallback;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.util.HorizontalAlign;

final class DropAnimator implements TaskCallback {

    private DropItem owner;

    DropAnimator(DropItem dropItem) {
        this.owner = dropItem;

    }

    @Override
    public final void onTick() {
        try {
            float f;
            // Arc phase: f goes from 0 to 0.95, so the sprite rests just short of the end point
            // until lifetime.
            if (this.owner.elapsedTicks < 20.0f) {
                f = this.owner.elapsedTicks / 20.0f;
                // quadratic Bezier arc from the origin through the control point
                Point point1 = new Point(
                        (int) ((1.0f - f) * 2.0f * f * this.owner.controlPoint.x
                        + f * f * this.owner.endPoint.x),
                        (int) ((1.0f - f) * 2.0f * f * this.owner.controlPoint.y
                        + f * f * this.owner.endPoint.y));
                // The curve's y is subtracted because scene y grows downward; at f = 0.5 the
                // offset is 0.5 * control + 0.25 * end.
                this.owner.sprite.setPosition(
                        this.owner.origin.x + point1.x, this.owner.origin.y - point1.y);
            } else if (this.owner.elapsedTicks == this.owner.lifetime) {
                // This runs once; onAreaTouched rewinds the counter to lifetime - 1, so a tap
                // collects two ticks later.
                this.owner.collect();
                Game.instance.getMainScene().getChild(4).detachChild(this.owner.sprite);
                // Converts scene coordinates to HUD coordinates: sprite x 900, camera center x 800
                // and screen width 480 give 900 - 800 + 240 = 340.
                this.owner.sprite
                        .setPosition(this.owner.sprite.getX()
                        - Game.instance.getCamera().getCenterX()
                        + Game.instance.getScreenSize().x / 2,
                                this.owner.sprite.getY()
                                - Game.instance.getCamera().getCenterY()
                                + Game.instance.getScreenSize().y / 2);
                this.owner.sprite
                        .setScale(Game.instance.getCamera().getZoomFactor() * this.owner.scale);
                // Start point of the fade phase.
                this.owner.lastPosition = new Point((int) this.owner.sprite.getX(),
                        (int) this.owner.sprite.getY());

                Game.instance.getHud().attachChild(this.owner.sprite);
                // Resource drops hide their own icon (alpha 0) and show a text label instead.
                if (this.owner.type == 0) {
                    switch (this.owner.subtype) {
                        case 1:
                            // Each digit pushes the right-aligned label 25 further left: an amount
                            // of 150 gives -15 - 75 = -90.
                            this.owner.label = new Text(
                                    -15 - String.valueOf(this.owner.amount)
                                    .length() * 25,
                                    0, Game.instance.getResourceLoader().getFont("TwoColor"), "+$ " + this.owner.amount,
                                    HorizontalAlign.RIGHT);
                            this.owner.label.setColor(-4459172);
                            break;
                        case 5:
                            this.owner.label = new Text(
                                    -40 - String.valueOf(this.owner.amount)
                                    .length() * 25,
                                    0, Game.instance.getResourceLoader().getFont("TwoColor"), "+   " + this.owner.amount,
                                    HorizontalAlign.RIGHT);
                            this.owner.label.setColor(-6074);
                            // The icon fills the gap left in the label text and is tinted like the
                            // text.
                            final Sprite sprite = new Sprite(18f, 0, TextureCache.getRegion(
                                    Paths.otherDir + "common/drop/drop_ico_energy.png"));
                            sprite.setColor(-6074);
                            sprite.setScale(0.6f);
                            this.owner.label.attachChild(sprite);
                            break;
                        case 6:
                            this.owner.label = new Text(
                                    -40 - String.valueOf(this.owner.amount)
                                    .length() * 25,
                                    0, Game.instance.getResourceLoader().getFont("TwoColor"), "+XP " + this.owner.amount,
                                    HorizontalAlign.RIGHT);
                            this.owner.label.setColor(-6074);
                            break;
                    }
                    this.owner.label.setScale(0.8f);
                    this.owner.sprite.attachChild(this.owner.label);
                    this.owner.sprite.setAlpha(0);
                }
            } else if (this.owner.elapsedTicks > this.owner.lifetime
                    && this.owner.elapsedTicks < this.owner.lifetime + 50) {
                this.owner.sprite
                        .setScale(Game.instance.getCamera().getZoomFactor() * this.owner.scale);
                // Fade phase, from lifetime + 1 to lifetime + 49: f runs from 0.02 to 0.98, and
                // alpha falls as 1 - f.
                f = (this.owner.elapsedTicks - this.owner.lifetime) / 50f;
                if (this.owner.type != 0) {
                    this.owner.sprite.setAlpha(1 - f);
                }
                if (this.owner.label != null) {
                    this.owner.label.setAlpha(1 - f);
                    for (int i = 0; i < this.owner.label.getChildCount(); i++) {
                        this.owner.label.getChild(i).setAlpha(1 - f);
                    }
                }
                // Moves the sprite from lastPosition toward (0, 0), and resource drops keep their
                // x. From (200, 100) at f = 0.5 the offset is (-100, -50), which places the sprite
                // at (100, 50).
                Point point2 = new Point(
                        (int) ((0 - this.owner.lastPosition.x) * f),
                        (int) ((0 - this.owner.lastPosition.y) * f));
                this.owner.sprite
                        .setPosition(this.owner.lastPosition.x + (this.owner.type == 0 ? 0
                                : point2.x), this.owner.lastPosition.y + point2.y);
            } else if (this.owner.elapsedTicks > this.owner.lifetime + 50) {
                Game.instance.getHud().detachChild(this.owner.sprite);
                Game.instance.getTaskPool().removeTask(this.owner.scheduledTask);
            }
        } catch (Exception e) {
        } finally {
            // Exceptions in a tick are swallowed and the counter still advances, so the phases
            // carry on.
            this.owner.elapsedTicks++;
        }

    }
}
