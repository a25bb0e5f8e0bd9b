/*
 * Holds one named text style for FontManager: a target height in size and an RGB fill in the 0..1
 * range, which createWrappedText reads. The second constructor also keeps a stroke color and
 * width, which stay 0 with the first. Each color array needs at least three slots; any further
 * slot is ignored.
 */
package calmevan.cc.utils.fonts;

public final class TextStyle {
    private FontManager fontManager;
    public float size;
    public float red;
    public float green;
    public float blue;
    private float strokeRed;
    private float strokeGreen;
    private float strokeBlue;
    private int strokeWidth;

    public TextStyle(final FontManager pFontManager, final float pSize, final float[] pColor) {
        this.fontManager = pFontManager;
        this.size = pSize;
        this.red = pColor[0];
        this.green = pColor[1];
        this.blue = pColor[2];
    }

    public TextStyle(final FontManager pFontManager, final float pSize, final float[] pColor, final float[] pStrokeColor, final int pStrokeWidth) {
        this.fontManager = pFontManager;
        this.size = pSize;
        this.red = pColor[0];
        this.green = pColor[1];
        this.blue = pColor[2];
        this.strokeRed = pStrokeColor[0];
        this.strokeGreen = pStrokeColor[1];
        this.strokeBlue = pStrokeColor[2];
        this.strokeWidth = pStrokeWidth;
    }
}
