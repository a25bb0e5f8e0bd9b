/*
 * Static audio control for effects and background music. Each sound file is read as bytes from
 * CacheManager2 and written to a temporary file in the app cache directory, because the engine
 * factories load audio from a path. Loaded effects are kept by full path in a map, while the
 * background music is a single object that is created, looped and released. The effects flag is
 * checked only at play time, so sounds still load and cache while effects are off.
 */
package calmevan.cc.assets;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.TreeMap;

import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.game.Preloader;
import calmevan.cc.objects.MapObject;
import calmevan.cc.objects.Placeable;
import calmevan.cc.utils.Logger;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public final class SoundManager {

	/**
	 * Both flags start as false and are only turned on by resetAudio or the setters.
	 */
	private static boolean effectsEnabled = false;
	private static boolean musicEnabled = false;
	/**
	 * Cache of loaded effects, keyed by the full path that includes Paths.soundsDir.
	 */
	private static TreeMap<String, Sound> sounds = new TreeMap<String, Sound>();
	private static Music music;
	/**
	 * Grows by one for each temp file, giving each file a distinct "temp_N" prefix.
	 */
	private static int tempCounter = 0;

	public static void resetAudio() {
		effectsEnabled = true;
		musicEnabled = true;
		// The map is replaced, not emptied, so sounds already in it are not stopped here.
		sounds = new TreeMap<String, Sound>();
	}

	public static void loadSoundList(String path) {
		Iterator<?> iterator = CacheManager2.findKeys(path)
				.iterator();

		while (iterator.hasNext()) {
			// The keys come from CacheManager2.findKeys and are loaded as they are, with no
			// sounds-directory prefix added.
			String s = (String) iterator.next();
			loadSound(s);
		}
	}

	public static void playActionSound(Placeable placeable) {
		String char_sex = "male";
		// Anything other than a MapObject that is not selected uses the male set. For a
		// non-selected MapObject whose current animation is "walk", the path becomes
		// "actions/female/female_walk.sfx".
		if((placeable instanceof MapObject) && !((MapObject) placeable).isSelected())
			char_sex = "female";
		playSound("actions/" + char_sex + "/" + char_sex + "_" + placeable.getBody().getCurrentAnim().name + ".sfx");
	}

	public static void setMusicEnabled(boolean musicEnabled) {
		SoundManager.musicEnabled = musicEnabled;
		// The music is started or paused only when Preloader.instance is null. Otherwise only the
		// flag changes.
		if (Preloader.instance == null) {
			if (SoundManager.musicEnabled)
				playBackgroundMusic();
			else
				pauseMusic();
		}
	}

	// the engine loads sounds from a path, so the data is copied to a temp file first
	private static Sound loadSound(String filename) {
		Sound sound = null;
		// A cached sound is returned right away. A failed load is never cached, so the next call
		// tries to read the file again.
		if (sounds.containsKey(filename)) {
			sound = sounds.get(filename);
		} else {
			try {
				byte data[];
				File file = File.createTempFile(
						(new StringBuilder("temp_")).append(tempCounter++)
								.toString(), "tmp", Game.instance.getCacheDir());
				file.deleteOnExit();
				FileOutputStream fileoutputstream = new FileOutputStream(file);
				data = CacheManager2
						.readFile(filename);
				// A missing file closes the stream first and then throws. The catch below logs it
				// and returns null.
				if (data == null) {
					fileoutputstream.close();
					throw new FileNotFoundException(filename);
				}
				fileoutputstream.write(data);
				fileoutputstream.close();
				sound = SoundFactory.createSoundFromPath(Game.instance
						.getEngine().getSoundManager(),
						file.getAbsolutePath());
				sounds.put(filename, sound);
			} catch (Exception exception) {
				Logger.error("Sound", "Exception caught: ", exception);
			}
		}
		return sound;
	}

	public static void setEffectsEnabled(boolean effectsEnabled) {
		SoundManager.effectsEnabled = effectsEnabled;
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	private static void playSound(String path) {
		Sound sound = loadSound(Paths.soundsDir + path);
		// A null sound, from a load that failed, is skipped without error.
		if (sound != null && effectsEnabled)
			sound.play();
	}

	public static boolean isEffectsEnabled() {
		return effectsEnabled;
	}

	public static void playBackgroundMusic() {
		// An existing music object is resumed and set to loop without checking musicEnabled. Only
		// a newly created one checks the flag before playing.
		if (music != null) {
			if (!music.isPlaying()) {
				music.setLooping(true);
				music.play();
			}
		} else {
			try {
				byte data[];
				File file = File.createTempFile(
						(new StringBuilder("temp_")).append(tempCounter++)
								.toString(), "tmp", Game.instance.getCacheDir());
				file.deleteOnExit();
				FileOutputStream fileoutputstream = new FileOutputStream(file);
				data = CacheManager2.readFile(Paths.backgroundSoundsDir + "background.mfx");
				if (data == null) {
					fileoutputstream.close();
					throw new FileNotFoundException();
				}
				fileoutputstream.write(data);
				fileoutputstream.close();
				music = MusicFactory.createMusicFromFile(Game.instance.getEngine()
						.getMusicManager(), file);
				music.setLooping(true);
				if (musicEnabled)
					music.play();
			} catch (Exception exception) {
				Logger.error("Sound", "Exception caught: ", exception);
			}
		}
	}

	public static boolean isMusicPaused() {
		// True only when music is enabled and has been created but is not playing at the moment.
		return musicEnabled && music != null && !music.isPlaying();
	}

	public static void pauseMusic() {
		if (music != null && music.isPlaying())
			music.pause();
	}

	public static void stopMusic() {
		// Stop and release happen only while it is playing. The field is cleared in every case, so
		// the next playBackgroundMusic creates a new music object.
		if (music != null && music.isPlaying()) {
			music.stop();
			music.release();
		}
		music = null;
	}

	public static void releaseAll() {
		// The keys are copied to an array first, so entries can be removed from the map inside the
		// loop.
		Object sd[] = sounds.keySet().toArray();
		int i = sd.length;
		for (int j = 0; j < i; j++) {
			String filename = (String) sd[j];
			if (sounds.containsKey(filename)) {
				sounds.get(filename).stop();
				sounds.remove(filename);
			}
		}

		stopMusic();
	}

	public static void playClickBuy() {
		playSound("effects/click_buy" + ".sfx");
	}

	public static void playClick() {
		playSound("effects/click" + ".sfx");
	}

	public static void playLevelUp() {
		playSound("effects/level_up" + ".sfx");
	}

	public static void playQuestComplete() {
		playSound("effects/quest_complite" + ".sfx");
	}

	public static void playQuestNew() {
		playSound("effects/quest_new" + ".sfx");
	}

	public static void playClickOpen() {
		playSound("effects/click_open" + ".sfx");
	}

	public static void playDropStart() {
		playSound("effects/drop_start" + ".sfx");
	}

	public static void playDropEnergy() {
		playSound("effects/drop_energy" + ".sfx");
	}

	public static void playDropExp() {
		playSound("effects/drop_exp" + ".sfx");
	}

	public static void playDropArtifact() {
		playSound("effects/drop_artifact" + ".sfx");
	}
	
	public static void playDropMoney() {
		playSound("effects/drop_money" + ".sfx");
	}
	
	public static void playEffectElectricity() {
		playSound("effects/effect_electricity" + ".sfx");
	}
	
	public static void playEffectExplosion() {
		playSound("effects/effect_explosion" + ".sfx");
	}
	
	public static void playEffectGlass() {
		playSound("effects/effect_glass" + ".sfx");
	}
	
	public static void playClickUnpossible() {
		playSound("effects/click_unpossible" + ".sfx");
	}

}
