// Plain stand-in for the AndEngine class org.anddev.andengine.audio.music.MusicManager.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
