// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.TextureFactory.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.Texture.TextureFormat;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class TextureFactory {
	/** A texture as large as the source. */
	public static Texture createForTextureSourceSize(final TextureFormat pTextureFormat, final ITextureSource pTextureSource, final TextureOptions pTextureOptions) {
		// Exact source size here; AndEngine rounds each side up to a power of two.
		return new Texture(pTextureSource.getWidth(), pTextureSource.getHeight(), pTextureFormat, pTextureOptions);
	}
}
