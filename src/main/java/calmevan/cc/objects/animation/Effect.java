package calmevan.cc.objects.animation;

import java.io.FileNotFoundException;

import calmevan.cc.assets.RegionSprite;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;

import org.anddev.andengine.entity.modifier.DurationEntityModifier;

//Effect animations, extracted by name from a shared bank file
public final class Effect {
	//Shared effect data
	private static EffectBank cache;
	
	//Effect name
	private String effectName;
	
	//Animated sprite with current texture
	RegionSprite sprite;
	
	//Constructor with name
	public Effect(final String name) throws FileNotFoundException {
		//Set name
		effectName = name;
		
		//Load atlas
		sprite = TextureCache.loadAtlas(Paths.animationDir + "effects/effects.jpg");
		// Thrown before the shared bank is loaded, so a missing atlas never fills the cache.
		if (sprite == null) throw new FileNotFoundException("EFFECTS NO FOUND");
		
		//Cache all effects in memory
		if (cache == null) cache = new EffectBank(CacheManager2.readFile(Paths.graphicsDir + Paths.animationDir + "effects/effects.ad"));
		
		//Register for run once
		switch (EffectType.valueOf(effectName)) {
			// effectName must match an EffectType constant exactly, or valueOf throws
			// IllegalArgumentException.
			case fire:
				sprite.registerEntityModifier(createModifier(currentEffect().getDuration()));
				break;
			case explosion:
				sprite.setScale(2.0f);
				// A longer modifier slows the same frames down rather than repeating them: 25
				// frames last 1.0s here and 2.0s for an explosion.
				sprite.registerEntityModifier(createModifier(currentEffect().getDuration() * 2));
				SoundManager.playEffectExplosion();
				break;
			case sparks:
				sprite.registerEntityModifier(createModifier(currentEffect().getDuration()));
				break;
			case glass:
				// Offsets are applied before the modifier starts, so every frame is drawn shifted.
				sprite.setPosition(sprite.getX() - 45, sprite.getY());
				sprite.registerEntityModifier(createModifier(currentEffect().getDuration() * 2));
				SoundManager.playEffectGlass();
				break;
			case electric:
				sprite.setPosition(sprite.getX() - 15, sprite.getY());
				sprite.registerEntityModifier(createModifier(currentEffect().getDuration() * 5));
				SoundManager.playEffectElectricity();
				break;
		}
	}
	
	//Unload all animations
	public static void clearCache() {
		// The next Effect constructed reads the bank file again.
		cache = null;
	}
	
	//Create modifier that plays the effect animation
	private DurationEntityModifier createModifier(final float duration) {
		DurationEntityModifier modifier = new EffectProgressModifier(this, duration);
		modifier.addModifierListener(new EffectRemoveListener(this));
		return modifier;
	}
	
	//Extract animation from cache
	private EffectSpec currentEffect() {
		return cache.effects.get(effectName);
	}
	
	//Set frame for progress
	public final int setFrame(final float progress) {
		// Progress 0..1 covers frames 0..duration-1 once. Example: duration 25 at progress 0.5
		// gives (int)(24*0.5) = 12. Only the first frame set is used.
		int currrentIndex = (int)((currentEffect().duration - 1) * progress) % currentEffect().duration;
		
		if (sprite != null) {
			sprite.setTextureName(currentEffect().frames[0].getFrame(currrentIndex).imageName);
		}
		
		return currrentIndex;
	}
	
	//Get current animated sprite
	public final RegionSprite getSprite() {
		return sprite;
	}
}
