/*
 * A character object for item 4002. When updated, it walks the level's player to a picked cell and
 * then starts a fight with itself. Health values are cached lazily: the maximum is read from the
 * level job slot keyed by the item's cost, and the current value defaults to that maximum until it
 * is set. hideThen blinks the body and, through RemovalTask, disposes the character before running
 * the listener. reactivate shows the body and adds it back to the object manager.
 */
package calmevan.cc.objects;

import android.graphics.Point;

import calmevan.cc.bubble.Gender;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.objects.animation.ActionSprite;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

public class CharacterObject extends Personage {
    private int mode;
    private boolean busy;
    /**
     * Integer.MIN_VALUE marks a value that has not been computed yet, for both caches.
     */
    private int cachedValue = Integer.MIN_VALUE;
    private int loadedValue = Integer.MIN_VALUE;
    private Gender gender = Gender.MALE;
    /**
     * Passed as the hint when placeOnMap starts a fight.
     */
    public int slot = 0;

    public CharacterObject(TileCoord position) {
        super(4002, position);
    }

    @Override
    public final void setBusyUntil(int code) {
        mode = code;
    }

    @Override
    public final void hideThen(Runnable listener) {
        // After the blink, RemovalTask calls dispose2 and then the listener.
        super.getBody().playBlink(new RemovalTask(this, listener));
    }

    @Override
    public final void setTitle(String msg) {
        this.label = msg;
    }

    @Override
    public final void onUpdate() {
        Runnable runnable = new PlacementTask(this);
        TileCoord point = this.pickTarget();
        if (point != null) {
            // PlacementTask runs placeOnMap once the player reaches the cell. No move happens when
            // pickTarget returns null.
            Game.instance.getLevel().getPlayer().isMoving = true;
            Game.instance.getLevel().getPlayer().moveToCell(point, runnable);
        }
    }

    @Override
    public final void setCurrentValue(int value) {
        this.cachedValue = value;
    }

    @Override
    public final int getCurrentValue() {
        // The first read before any set takes the maximum health, so a new character starts full.
        if (cachedValue == Integer.MIN_VALUE) cachedValue = this.getMaxHealth();
        return this.cachedValue;
    }

    @Override
    public final int getTargetValue() {
        return 10;
    }

    @Override
    public final int getMaxHealth() {
        // When a job slot is found, its count is cached and returned. An exception is logged and
        // yields 0, and the next call tries again.
        if (this.loadedValue == Integer.MIN_VALUE) {
            try {
                PlayerSlot s = Game.instance.getLevel().getLevelData().getJobs().get(getObjectInfo().cost);
                if (s != null) this.loadedValue = s.getCount();
                return this.loadedValue;
            } catch (Exception e) {
                Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
            }
        } else {
            return this.loadedValue;
        }
        return 0;
    }

    @Override
    public final int getFirstTargetId() {
        // Returns -1 when the item has no cost key.
        return this.getObjectInfo().cost == null ? -1 : this.getObjectInfo().cost;
    }

    @Override
    public final boolean isBusy() {
        return busy;
    }

    @Override
    public final void reactivate() {
        super.getBody().setVisible(true);
        try {
            Game.instance.getLevel().getObjectManager().add(this);
        } catch (Exception caught) {
            Logger.error("Error", "", caught);
        }
    }

    @Override
    protected final void onLoad() {
        super.onLoad();
        super.getBody().setScale(0.65f);
    }

    @Override
    public final void placeOnMap() {
        Point point = new Point();
        // Camera units per screen pixel. For example, an 800-wide camera on a 1600 px screen gives
        // 0.5, so camera offsets are divided by 0.5 to get pixels.
        float multiplier = Game.instance.getCamera().getWidth() / Game.instance.getScreenSize().x;
        point.x = (int) ((super.getBody().getX() + super.getBody().getWidth() / 2.0F - Game.instance.getCamera().getMinX()) / multiplier);
        point.y = (int) ((super.getBody().getY() - Game.instance.getCamera().getMinY()) / multiplier);
        Game.instance.getLevel().getPlayer().faceTowards(this);
        // A fight starts only when the fight manager has no current target.
        if (FightManager.getInstance().getTargetInfo() == null) {
            FightManager.getInstance().startFightWithHint(this, this.slot);
        }
    }

    @Override
    public final void dispose2() {
        // This undoes reactivate: it hides the body, removes the object from the manager, and
        // removes the icon and arrow.
        super.getBody().setVisible(false);
        Game.instance.getLevel().getObjectManager().remove(this);
        super.removeIcon();
        super.hideArrow();
    }

    @Override
    public final ActionSprite getBody() {
        return super.getBody();
    }

    @Override
    public final String getTitle() {
        return this.label;
    }
}
