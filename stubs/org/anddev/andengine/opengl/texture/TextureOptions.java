// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.TextureOptions.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * No filter or wrap settings here, unlike AndEngine's.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
