/*
 * Holds the settings FontManager needs to build one engine font: texture width and height,
 * typeface, fill color and, when hasStroke is set, a stroke width and color. The constructor
 * copies every argument as given and always sets antiAliased to true.
 */
package calmevan.cc.utils.fonts;

import android.graphics.Typeface;

final class FontConfig
{
    public boolean antiAliased;
    public int color;
    private FontManager fontManager;
    public boolean hasStroke;
    public String name;
    public int strokeColor;
    public int strokeWidth;
    public int textureHeight;
    public int textureWidth;
    public Typeface typeface;

    public FontConfig(final FontManager fontManager, final String name, final int textureWidth, final int textureHeight, final Typeface typeface, final boolean hasStroke, final int color, final int strokeWidth, final int strokeColor) {
        this.fontManager = fontManager;
        this.name = name;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.typeface = typeface;
        this.antiAliased = true;
        this.hasStroke = hasStroke;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }
}
