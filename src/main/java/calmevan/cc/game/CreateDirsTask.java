/*
 * Loads the sound lists for the effects and actions folders under the sounds directory, on
 * whichever thread runs it.
 */
package calmevan.cc.game;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.config.Paths;

final class CreateDirsTask implements Runnable {
	private LoadGameTask host;

	CreateDirsTask(LoadGameTask task) {
		this.host = task;
	}

	@Override
	public final void run() {
		SoundManager.loadSoundList(Paths.soundsDir + "effects");
		SoundManager.loadSoundList(Paths.soundsDir + "actions");
	}
}
