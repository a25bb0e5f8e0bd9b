/*
 * Draws frame animations for a Placeable owner: an invisible 92x92 rectangle holds a RegionSprite
 * whose texture name is switched to the frame picked by animation index and direction. loadSprite
 * must run first, because it loads the EffectBank that every getAnim lookup reads, then starts the
 * looping idle animation (index 7). Each play method stops that loop and registers a one-shot
 * modifier only while the modifier field is null; ModifierEndListener and TimedPlayerModifier
 * clear the field again.
 */
package calmevan.cc.objects.animation;

import java.util.ArrayList;

import calmevan.cc.alert.ArtifactInfo;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.assets.RegionSprite;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.objects.MapObject;
import calmevan.cc.objects.Placeable;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.BaseRectangle;

public final class ActionSprite extends BaseRectangle {
	private EffectBank animationSet;
	private PathSpec sequence;
	protected final Placeable owner;
	/**
	 * The one-shot action modifier; play methods register a new one only while this is null, and
	 * several of them schedule a callback with delay 500 instead when it is held.
	 */
	IEntityModifier modifier;
	private LoopEntityModifier loopModifier;
	RegionSprite sprite;
	/**
	 * Set to true by stopLoop and reset, and back to false once a play method registers; a running
	 * TimedPlayerModifier that sees true removes itself and restarts the idle loop.
	 */
	boolean busy = false;
	private String animName;
	private byte direction;
	private int animIndex;

	public ActionSprite(Placeable owner, String animName) {
		// Starts at the owner body's position, 92x92, with this rectangle itself fully
		// transparent.
		super(owner.getArea().position.toIsoGrid().toScreenPoint().x, owner.getArea().position.toIsoGrid().toScreenPoint().y, 92.0F, 92.0F);
		this.animName = animName;
		this.owner = owner;
		this.setAlpha(0.0F);
	}

	public final int computeFrameIndex(float step, int range, boolean flag) {
		int resultIndex;
		try {
			// The index scales step by duration minus 1 and by half of range, then wraps by
			// duration. Example: duration 8, step 0.5, range 2 gives (int)3.5 = 3.
			resultIndex = (int) (step * (getCurrentAnim().duration - 1) * (range / 2.0F)) % getCurrentAnim().duration;
			if (sprite != null) {
				// flag shifts the looked-up frame by half the duration, but the returned index
				// stays unshifted; any exception, for instance before loadSprite, yields 0.
				sprite.setTextureName(getCurrentAnim().frames[direction].getFrame((flag ? getCurrentAnim().duration / 2 : 0) + resultIndex).imageName);
			}
		}
		catch (Exception e) {
			resultIndex = 0;
		}
		return resultIndex;
	}

	public final RegionSprite getSprite() {
		return sprite;
	}

	public final void setDirection(byte value) {
		// An animation with a single direction set always uses set 0, though the flip still
		// follows value.
		this.direction = getCurrentAnim().frames.length > 1 ? value : 0;
		if (sprite != null) {
			this.sprite.setFlippedHorizontal(value > 4);
		}
		// directions above 4 reuse the mirrored frames of the lower ones
		if (value > 4 && getCurrentAnim().frames.length > 1) {
			// Example: 5 becomes 3, 6 becomes 2 and 7 becomes 1, with the sprite flipped.
			this.direction = (byte) (4 - (value - 4));
		}
		if (sprite != null) {
			this.sprite.setTextureName(getCurrentAnim().frames[this.direction].frames[0].imageName);
		}
	}

	public final void setAnimIndex(int index) {
		if (index != animIndex) {
			this.animIndex = index;
			if (sprite != null) {
				this.sprite.setTextureName(getCurrentAnim().frames[direction].frames[0].imageName);
			}
			sprite.setAlpha(1.0F);
		}
	}

	public final void playBlink(Runnable effectCallback) {
		stopLoop();
		if (modifier == null) {
			// Runs for twice the duration of animation 1.
			modifier = new MoveProgressModifier(this.owner, 2.0F * getAnim(1).getDuration());
			this.registerEntityModifier(modifier);
			modifier.addModifierListener(new MoveStartListener(this, effectCallback));
			busy = false;
		}
		else {
			Game.instance.getTaskPool().scheduleOnce(new RunnableCallback(this, effectCallback), 500);
		}
	}

	public final void playAttack(Runnable effectCallback, PlayerSlot slot) {
		stopLoop();
		ArtifactInfo artifact = null;
		try {
			artifact = slot.animation.player.commonTarget;
		}
		catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		int effectType = 0;
		// No target or slot kind 1 gives 0; a "_gun" animation or id 519 gives 2; otherwise
		// "_kick" gives 4 and ids 493 or 563 give 8. Example: "_kick" with id 519 gives 2, because
		// the first test wins.
		if (artifact != null && slot.kind != 1) {
			if ((artifact.animation == null || !artifact.animation.equals("_gun")) && artifact.artifactId != 519) {
				if (artifact.animation != null && artifact.animation.equals("_kick")) {
					effectType = 4;
				}
				else if (artifact.artifactId == 493 || artifact.artifactId == 563) {
					effectType = 8;
				}
			}
			else {
				effectType = 2;
			}
		}
		if (modifier == null) {
			modifier = new TimedPlayerModifier(this, this.owner, getAnim(effectType).getDuration());
			this.registerEntityModifier(modifier);
			modifier.addModifierListener(new ActionEndListener(this, effectType, effectCallback));
			this.busy = false;
		}
	}

	public final void playPath(ArrayList<TileCoord> waypoints, OnStepListener stepListener, Runnable finishCallback) {
		// The owner must be a MapObject or this cast throws; the spec is dropped from the field
		// once the modifier holds it.
		this.sequence = new PathSpec(waypoints, (MapObject) this.owner, stepListener, finishCallback);
		stopLoop();
		if (modifier == null) {
			modifier = new WaypointPathModifier(sequence);
			this.registerEntityModifier(modifier);
			sequence = null;
			this.busy = false;
		}
	}

	public final void playPopup(Artifact artifact, Runnable effectCallback) {
		stopLoop();
		if (modifier == null) {
			modifier = new MoveProgressModifier((MapObject) this.owner, 2.0F
					* getAnim(artifact != null ? artifact.isWeaponInFirstShop() ? 5 : 2 : 4).getDuration());
			this.registerEntityModifier(modifier);
			modifier.addModifierListener(new ActionStartListener(this, artifact, effectCallback));
			this.busy = false;
		}
		else {
			Game.instance.getTaskPool().scheduleOnce(new ActionCallback(this, artifact, effectCallback), 500);
		}
	}

	public final int getAnimIndex() {
		return animIndex;
	}

	public final EffectSpec getAnim(int index) {
		return this.animationSet.effects.get(AnimationNames.names[index]);
	}

	public final void loadSprite() {
		// The atlas and the .ad animation data share animName; if the atlas is missing,
		// animationSet stays null and later lookups fail.
		sprite = TextureCache.loadAtlas(Paths.animationDir + animName + ".jpg");
		if (sprite != null) {
			this.attachChild(sprite);
			this.animationSet = new EffectBank(CacheManager2.readFile(Paths.graphicsDir + Paths.animationDir + animName + ".ad"));
			this.startLoop();
			this.setDirection((byte) 3);
		}
	}

	public final IEntityModifier getModifier() {
		return modifier;
	}

	public final EffectSpec getCurrentAnim() {
		return this.animationSet.effects.get(AnimationNames.names[this.animIndex]);
	}

	public final void stopLoop() {
		// Removes only the looping idle modifier; a one-shot action modifier keeps running.
		busy = true;
		if (loopModifier != null) {
			this.unregisterEntityModifier(loopModifier);
			loopModifier = null;
		}
	}

	public final void reset() {
		// Removes the one-shot modifier and the pending path spec but leaves the idle loop alone.
		busy = true;
		sequence = null;
		if (modifier != null) {
			this.unregisterEntityModifier(modifier);
			modifier = null;
		}
	}

	public final void startLoop() {
		stopLoop();
		if (modifier == null) {
			this.setAnimIndex(7);
			if (getAnim(7).duration > 1) {
				loopModifier = new LoopEntityModifier(new MoveProgressModifier(owner, getAnim(7).getDuration()));
				this.registerEntityModifier(loopModifier);
			}
			this.busy = false;
		}
		else {
			// ReloadCallback calls startLoop again, so this retries every 500 until the one-shot
			// modifier is gone.
			Game.instance.getTaskPool().scheduleOnce(new ReloadCallback(this), 500);
		}
	}

	public final void playFinish() {
		stopLoop();
		if (modifier == null) {
			modifier = new MoveProgressModifier(this.owner, getAnim(3).getDuration());
			this.registerEntityModifier(modifier);
			modifier.addModifierListener(new AnimationResetListener(this));
			this.busy = false;
		}
		else {
			Game.instance.getTaskPool().scheduleOnce(new IdleCallback(this), 500);
		}
	}

	@Override
	public final void setPosition(float x, float y) {
		// Every position set here is stored 25 left and 52 up, so (100, 100) becomes (75, 48).
		super.setPosition(x - 25.0F, y - 52.0F);
	}
}
