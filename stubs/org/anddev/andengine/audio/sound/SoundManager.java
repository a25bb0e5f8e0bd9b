// Plain stand-in for the AndEngine class org.anddev.andengine.audio.sound.SoundManager.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
