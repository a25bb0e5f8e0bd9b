// Plain stand-in for the AndEngine class org.anddev.andengine.entity.text.Text: sized from its font's measure of the lines.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	protected final Font mFont;
	protected final HorizontalAlign mHorizontalAlign;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mHorizontalAlign = pHorizontalAlign;
		this.updateText(pText);
		this.mBaseWidth = this.mWidth;
		this.mBaseHeight = this.mHeight;
	}

	public String getText() {
		return this.mText;
	}

	protected void updateText(final String pText) {
		this.mText = pText;
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		// Height here is lines times line height; AndEngine's Text adds the font's line gap
		// between lines.
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}
}
