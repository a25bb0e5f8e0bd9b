// Plain stand-in for the AndEngine class org.anddev.andengine.entity.text.ChangeableText.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pCharactersMaximum);
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		// Here any length passes; AndEngine sizes this text's buffers by the character maximum.
		this.updateText(pText);
	}
}
