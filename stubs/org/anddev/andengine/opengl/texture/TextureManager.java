// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.TextureManager: textures load at once; the counters were added in the game's engine build.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/** Nothing is uploaded here, so a texture is loaded as soon as it is handed over and none is ever pending. */
public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public synchronized boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized boolean unloadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	/** Added in the game's engine build: whether every managed texture is loaded. */
	public synchronized boolean isTexturesLoaded() {
		return true;
	}

	/** Added in the game's engine build: how many managed textures are loaded. */
	public synchronized int getTexturesLoaded() {
		return this.mTexturesLoaded.size();
	}

	/** Added in the game's engine build: how many textures are managed. */
	public synchronized int getTextures() {
		return this.mTexturesLoaded.size();
	}
}
