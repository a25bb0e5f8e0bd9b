/*
 * Spawns a collectible drop at a scene point, flies its sprite toward the player and grants its
 * contents when it is collected. A spec string of the form prefix_rest picks the type: resource
 * drops (0) give gold, energy or experience by subtype 1, 5 or 6, artifact drops (1) become
 * inventory items, and type 4 uses the rest of the spec as a texture path. Live drops are listed
 * in the static allDrops under its lock. launch() schedules a DropAnimator that reads this
 * object's package-private fields on each tick and calls collect() at lifetime, and a tap on the
 * sprite brings that collection forward.
 */
package calmevan.cc.utils;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.DropType;
import calmevan.cc.config.Paths;
import calmevan.cc.config.ResourceType;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.utils.timer.ScheduledTask;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public class DropItem {

    private static final Random random = new Random();
    /**
     * Maps an artifact id to its spec prefix for artifact drops not yet collected; collect()
     * removes the entry.
     */
    public static Map<Integer, String> elementNames = new TreeMap<>();
    private static boolean ready = false;
    private static Quest listener = null;
    /**
     * Holds each drop from construction until collect() or dispose(); code that touches it
     * synchronizes on the list.
     */
    public static ArrayList<DropItem> allDrops = new ArrayList<>();
    BaseSprite sprite;
    /**
     * Bezier control and end points relative to origin, with y pointing up; launch() fills them
     * in.
     */
    Point controlPoint, endPoint;
    ScheduledTask scheduledTask;
    /**
     * Animator tick counter, advanced by DropAnimator and rewound by onAreaTouched.
     */
    int elapsedTicks = 0;
    float scale = 1f;
    int lifetime = 200; // ticks until the drop is collected automatically
    private int tickInterval = 50;// tick period for the animation task
    final Point origin;
    /**
     * Player position minus sprite position; launch() adds it so that the arc ends near the
     * player.
     */
    private Point offset;
    int type;
    int subtype;
    int amount;
    String spec;
    Text label;
    Point lastPosition;
    private final boolean glowing;

    private DropItem(Point origin, int amount, String drop) {
        synchronized (allDrops) {
            allDrops.add(this);
        }
        this.origin = origin;
        this.amount = amount;
        this.spec = drop;
        this.glowing = false;
        // For a resource drop the text after the first underscore names a ResourceType; for an
        // artifact drop it must parse as an integer id.
        String[] d = drop.split("_");

        type = DropType.fromPrefix(d[0]);

        switch (type) {
            case 0:
                subtype = new ResourceType(d[1]).getId();
                break;
            case 1:
                subtype = Integer.parseInt(d[1]);
                elementNames.put(Integer.parseInt(d[1]), d[0]);
                break;
        }

        createSprite();
        if (sprite != null) {
            offset = new Point();
            // createSprite placed the sprite at origin, so this is the player body's position
            // minus origin.
            offset.x = (int) (Game.instance.getLevel().getPlayer().getBody().getX() - sprite.getX());
            offset.y = (int) (Game.instance.getLevel().getPlayer().getBody().getY() - sprite.getY());
        }
    }

    /**
     * The type of the last argument picks which public constructor runs; this one keeps the
     * default lifetime of 200 ticks.
     */
    public DropItem(Point origin, int amount, String drop, byte type) {
        this(origin, amount, drop);
        if (this.sprite != null) {
            launch();
        }
    }

    public DropItem(Point origin, int amount, String drop, char type) {
        this(origin, amount, drop);
        // The drop waits 10000 ticks before collecting itself, unless it is tapped first.
        this.lifetime = 10000;
        if (this.sprite != null) {
            launch();
        }
    }

    public DropItem(Point origin, int amount, String drop, Point hero) {
        this(origin, amount, drop);
        // The caller's Point becomes the offset and is then rewritten in place to hero minus
        // sprite position.
        this.offset = hero;
        if (this.sprite != null) {
            hero.x -= sprite.getX();
            hero.y -= sprite.getY();
            launch();
        }
    }

    private static int randomInt(int min, int max) {
        // Both ends are inclusive: randomInt(40, 60) is nextInt(21) + 40.
        return random.nextInt(max - min + 1) + min;
    }

    public static void reset() {
        // Replaces the static collections with new ones instead of clearing them, and disposes no
        // drop.
        allDrops = new ArrayList<>();
        elementNames = new TreeMap<>();
        ready = false;
        listener = null;
    }

    // Reports a picked-up artifact and notifies the UI thread.
    static void sendArtifactPickup(DropItem drop) {
        // Only artifact drops are reported: one refresh carries the numeric id and the other the
        // full spec string, both with the amount.
        if (drop.type == 1) {
            Map<String, Object> uart = new TreeMap<>();
            uart.put("action", "uart");
            uart.put("elem_id", drop.subtype);
            uart.put("count", drop.amount);
            PhoneManager.refreshAll(uart);
            Map<String, Object> qart = new TreeMap<>();
            qart.put("action", "qart");
            qart.put("elem_id", drop.spec);
            qart.put("count", drop.amount);
            PhoneManager.refreshAll(qart);
            Game.instance.runOnUiThread(new PostDelayedTask(drop));
        }
    }

    public static void disposeAll() {
        synchronized (allDrops) {
            // Iterates over a copy because dispose() removes each drop from allDrops; the nested
            // synchronized blocks re-enter a lock this thread already holds. Since dispose() calls
            // collect(), every pending drop is granted to the player.
            for (DropItem drop : new ArrayList<>(allDrops)) {
                drop.dispose();
            }
            allDrops.clear();
        }
    }

    private synchronized void createSprite() {
        controlPoint = new Point();
        endPoint = new Point();

        LoopEntityModifier glow = null;

        if (glowing) {
            // The glow loops alpha from 0.5 down to 0 and back up, taking half a second each way.
            glow = new LoopEntityModifier(new SequenceEntityModifier(
                    new AlphaModifier(0.5f, 0.5f, 0),
                    new AlphaModifier(0.5f, 0, 0.5f)));
        }

        switch (type) {
            case 0:
                try {
                    // The icon file is named from the resource key. The sprite is also listed in
                    // any open fight window, and collect() removes it from there.
                    sprite = new PressableSprite(this, origin.x, origin.y,
                            TextureCache.getRegion(Paths.otherDir + "common/drop/drop_"
                            + new ResourceType(subtype).getKey() + ".png"));
                    if (FightManager.getInstance().getFightWindow() != null) {
                        FightManager.getInstance().getFightWindow().sprites.add(sprite);
                    }
                    if (glowing) {
                        Sprite spriteGlow = new Sprite(0, 0,
                                TextureCache.getRegion(Paths.otherDir + "common/drop/drop_"
                                + new ResourceType(subtype).getKey() + "_glow.png"));
                        sprite.attachChild(spriteGlow);
                        spriteGlow.registerEntityModifier(glow);
                    }
                } catch (Exception ex) {
                    Logger.error("Error", ex.toString(), ex);
                }
                break;
            case 1:
                try {
                    sprite = new SelectableSprite(this, origin.x, origin.y,
                            TextureCache.getRegion(Paths.interfaceDir
                            + ArtifactRegistry.getArtifacts().get(subtype).image));
                    if (FightManager.getInstance().getFightWindow() != null) {
                        FightManager.getInstance().getFightWindow().sprites.add(sprite);
                    }
                    if (glowing) {
                        Sprite spriteGlow = new Sprite(0, 0,
                                TextureCache.getRegion(Paths.interfaceDir
                                + ObjectUtils.stripExtension(
                                ArtifactRegistry.getArtifacts().get(subtype).image)
                                + "_glow.png"));
                        sprite.attachChild(spriteGlow);
                        spriteGlow.registerEntityModifier(glow);
                    }
                } catch (Exception ex) {
                    // If the artifact sprite can't be built, sprite stays null, so the drop is
                    // collected at once and the public constructors skip launch().
                    collect();
                }
                break;
            case 2:
                try {
                    sprite = new TouchableSprite(this, origin.x, origin.y,
                            TextureCache.getRegion(Paths.interfaceDir
                            + ArtifactRegistry.getArtifacts().get(subtype).image));
                    if (FightManager.getInstance().getFightWindow() != null) {
                        FightManager.getInstance().getFightWindow().sprites.add(sprite);
                    }
                } catch (Exception ex) {
                    collect();
                }
                break;
            case 4:
                try {
                    // The texture path is the spec after its first underscore. Failures are
                    // ignored and leave sprite null, so launch() never runs.
                    sprite = new ClickableSprite(this, origin.x, origin.y,
                            TextureCache.getRegion(spec.substring(spec.indexOf('_') + 1)));
                    if (glowing) {
                        Sprite spriteGlow = new Sprite(0, 0,
                                TextureCache.getRegion(ObjectUtils.stripExtension(spec.substring(spec.indexOf('_') + 1))
                                + "_glow.png"));
                        sprite.attachChild(spriteGlow);
                        spriteGlow.registerEntityModifier(glow);
                    }
                } catch (Exception ex) {
                }
                break;
        }

        scale = 1f;

        if (sprite != null) {
            // This is the same layer that DropAnimator detaches the sprite from at collection.
            Game.instance.getMainScene().getChild(4).attachChild(sprite);
            Game.instance.getMainScene().registerTouchArea(sprite);
        }

    }

    void launch() {
        // The control point bends the arc upward. Combined with offset and the animator's y flip,
        // the end lands 40 to 60 left or right of the player, on the side the control x leans
        // (left when it is 0), and within 30 of the player's y.
        controlPoint.x = randomInt(-30, 30);
        controlPoint.y = randomInt(40, 60);
        endPoint.x = controlPoint.x > 0 ? randomInt(40, 60) + offset.x : -randomInt(40, 60) + offset.x;
        endPoint.y = randomInt(-30, 30) - offset.y;

        sprite.setScale(scale);

        SoundManager.playDropStart();
        // Repeats every tickInterval until DropAnimator removes the task.
        scheduledTask = Game.instance.getTaskPool().scheduleRepeating(new DropAnimator(this), tickInterval);
    }

    protected final boolean onAreaTouched(TouchEvent pSceneTouchEvent) {
        Game.resumeInput();
        if (pSceneTouchEvent.isActionUp()) {
            // On release, rewinds the counter so the animator collects two ticks later, even in
            // the middle of the arc, and unregisters the touch area so that later taps are not
            // delivered.
            elapsedTicks = lifetime - 1;
            Game.instance.getMainScene().unregisterTouchArea(sprite);
        }
        return true;
    }

    public final void dispose() {
        // Grants the drop's contents before removing its task and its sprite.
        collect();
        synchronized (allDrops) {
            allDrops.remove(this);
        }
        if (scheduledTask != null) {
            Game.instance.getTaskPool().removeTask(scheduledTask);
        }
        if (sprite != null) {
            sprite.detachSelf();
        }
    }

    public final BaseSprite getSprite() {
        return sprite;
    }

    public void collect() {
        synchronized (allDrops) {
            allDrops.remove(this);
        }
        new SyncThread(this).start();
        if (FightManager.getInstance().getFightWindow() != null) {
            FightManager.getInstance().getFightWindow().sprites.remove(sprite);
        }
        switch (type) {
            case 0:
                // Each known resource subtype returns right after its own resumeInput call, so the
                // trailing call runs only for other subtypes and other types.
                switch (subtype) {
                    case 1:
                        Game.instance.getLevel().getPlayer().appearance.addGold(amount);
                        SoundManager.playDropMoney();
                        Game.resumeInput();
                        return;
                    case 5:
                        Game.instance.getLevel().getPlayer().appearance.addEnergy(amount, true);
                        SoundManager.playDropEnergy();
                        Game.resumeInput();
                        return;
                    case 6:
                        Game.instance.getLevel().getPlayer().appearance.levelUp(amount);
                        SoundManager.playDropExp();
                        Game.resumeInput();
                        return;
                }
                break;
            case 1:
                DropItem.elementNames.remove(subtype);
                SoundManager.playDropArtifact();
                if (ArtifactRegistry.getArtifacts().get(subtype).isWeapon()) {
                    Game.instance.getLevel().getPlayer().appearance.getListOne().add(subtype);
                    // Weapons also go on the appearance list, and their item count is amount times
                    // the artifact's ammo: 2 drops with ammo 30 add 60.
                    Game.instance.getLevel().getPlayer().getItemManager().addItem(subtype, amount * ArtifactRegistry.getArtifacts().get(subtype).ammo);
                } else {
                    Game.instance.getLevel().getPlayer().getItemManager().addItem(subtype, amount);
                }

                break;
        }
        Game.resumeInput();
    }
}
