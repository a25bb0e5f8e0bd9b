// Plain stand-in for the AndEngine class org.anddev.andengine.audio.music.MusicFactory: nothing is decoded or played.
package org.anddev.andengine.audio.music;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromFile(final MusicManager pMusicManager, final File pFile) throws IOException {
		if (!pFile.isFile()) {
			throw new FileNotFoundException(pFile.getPath());
		}
		// Unlike AndEngine, this never adds the new music to the manager.
		return new Music();
	}
}
