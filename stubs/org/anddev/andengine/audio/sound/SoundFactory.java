// Plain stand-in for the AndEngine class org.anddev.andengine.audio.sound.SoundFactory: nothing is decoded or played.
package org.anddev.andengine.audio.sound;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromPath(final SoundManager pSoundManager, final String pPath) throws IOException {
		if (!new File(pPath).isFile()) {
			throw new FileNotFoundException(pPath);
		}
		// Unlike AndEngine, this never adds the new sound to the manager.
		return new Sound();
	}
}
