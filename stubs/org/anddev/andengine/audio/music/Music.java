// Plain stand-in for the AndEngine class org.anddev.andengine.audio.music.Music: keeps the player's state only.
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	Music() {
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		// Never ends by itself, whereas AndEngine's non-looping music stops at the end of its
		// track.
		this.mPlaying = !this.mReleased;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
