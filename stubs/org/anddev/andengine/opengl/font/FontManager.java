// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.font.FontManager: fonts load at once.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		if (!this.mFontsLoaded.contains(pFont)) {
			this.mFontsLoaded.add(pFont);
		}
	}
}
