// Plain stand-in for the AndEngine class org.anddev.andengine.audio.sound.Sound: keeps the sound's state only.
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;

	Sound() {
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}
}
