/*
 * A boss character that either prompts its quest or falls back to the shared personage update.
 * Each onUpdate first refills health that has dropped to zero. If the boss's quest exists, is not
 * running and has no active objective, it posts a BossRunnable to the UI thread; otherwise it runs
 * Personage's update only when the level jobs hold the boss's cost key. setBossName creates the
 * name text, and setLayer and moveTo keep it in step with the body. dispose2 hides the body and
 * name, drops the boss from the object manager and the fight ids, and removes its icon, arrow,
 * alert and badge.
 */
package calmevan.cc.objects;

import android.text.Html;

import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.Sprite;

public final class BossObject extends Personage {
    public BossObject(int targetId, TileCoord position) {
        super(targetId, position);
    }

    @Override
    public final boolean isBusy() {
        // Reports the hidden flag. hideThen sets it, and while it is set onUpdate does nothing.
        return hidden;
    }

    /**
     * The item's level serves as the type id. It is also used to pick the bubble texture and as
     * the id kept in the fight manager's list.
     */
    @Override
    public final int getTypeId() {
        return this.getObjectInfo().level;
    }

    @Override
    public final void onUpdate() {
        if (hidden) return;
        // Health at or below zero is refilled to the maximum before any quest or job check.
        if (this.getCurrentValue() <= 0) {
            this.setCurrentValue(this.getMaxHealth());
        }
        // The item's cost field is used both as the quest id and as the key into the level's jobs.
        Quest quest = PhoneManager.findQuestById(this.getObjectInfo().cost);
        if (quest != null && !quest.running && !PhoneManager.hasActiveObjective(this.getFirstTargetId())) {
            Game.instance.runOnUiThread(new BossRunnable(this, quest));
        } else if (Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null) {
            if (this.getObjectInfo().cost != null) {
                if (Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null && Game.instance.getLevel().getLevelData().getJobs().get(this.getObjectInfo().cost) != null) {
                    super.onUpdate();
                }
            }
        }
    }

    @Override
    public final void reactivate() {
        hidden = false;
        // The current body is detached from its layer before onLoad runs again.
        Game.instance.getMainScene().getChild(this.layer).detachChild(this.body);
        this.onLoad();
        if (this.getNameText() != null) {
            this.getNameText().setVisible(true);
        }
        this.getBody().setVisible(true);
        this.startArrowAnimation();
        // Health is reset through the field directly, not through setCurrentValue.
        this.currentValue = this.maxHealth;
    }

    @Override
    protected final void onLoad() {
        super.onLoad();
        // This uses the same 0.65 scale that createIcon applies to the bubble.
        body.setScale(0.65f);
    }

    @Override
    protected final Sprite createIcon() {
        // The level-specific face is attached as a child at (28,28), so it scales together with
        // the 0.65 bubble.
        Sprite iconSprite = new Sprite(0, 0, TextureCache.getRegion("other/chars/bubble.jpg"));
        Sprite sprite = new Sprite(28, 28, TextureCache.getRegion("other/chars/char_" + this.getObjectInfo().level + "_bubble.jpg"));
        offset.x = -22;
        offset.y = -10;
        iconSprite.setScale(0.65f);
        iconSprite.attachChild(sprite);
        return iconSprite;
    }

    public final void setBossName(String name) {
        // Html.fromHtml turns markup and entities in the name into plain text.
        name = Html.fromHtml(name).toString();
        this.setNameText(Game.instance.getResourceLoader().createText("BossNames", name));
        float maxScreen = Math.max(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
        if (maxScreen > 800f) {
            // shrink the name on large screens
            float m = (maxScreen - 800f) / 120f;
            m = Math.max(1 - (m * 0.1f), 800f / maxScreen);
            this.getNameText().setScale(m * this.getNameText().getScaleX());
        }
        Game.instance.getMainScene().getChild(this.layer).attachChild(this.getNameText());
        // Health starts full once the name is set.
        this.setCurrentValue(this.getMaxHealth());
    }

    @Override
    public final void dispose2() {
        this.dispose();
        if (this.getNameText() != null) this.getNameText().setVisible(false);
        this.getBody().setVisible(false);
        // Removal is synchronized on the object manager, the same monitor its own synchronized
        // methods use.
        synchronized (Game.instance.getLevel().getObjectManager()) {
            Game.instance.getLevel().getObjectManager().remove(this);
        }
        if (FightManager.getInstance().getIds().contains(this.getObjectInfo().level)) {
            // The Object cast makes this remove the id by value rather than by index when the ids
            // are a list of integers.
            FightManager.getInstance().getIds().remove((Object) this.getObjectInfo().level);
        }
        this.removeIcon();
        this.hideArrow();
        this.hideAlert();
        this.hideBadge();
    }

    @Override
    public final void setLayer(int layer) {
        super.setLayer(layer);
        if (this.getNameText() != null) {
            this.getNameText().setZIndex(layer);
        }
    }

    @Override
    public final void moveTo(int px, int py) {
        super.moveTo(px, py);
        if (this.body != null && this.getNameText() != null) {
            // The name is centred over the body, 3 px right of centre, and placed 62 px above the
            // target y.
            this.getNameText().setPosition(this.getBody().getX() + this.getBody().getWidth() / 2f - this.getNameText().getWidth() / 2f + 3f, py - 62);
        }
    }
}
