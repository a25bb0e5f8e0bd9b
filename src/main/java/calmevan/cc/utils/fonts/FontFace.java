/*
 * Names the two asset typefaces that FontManager.getTypeface can return.
 */
package calmevan.cc.utils.fonts;

public enum FontFace
{
    STEBIOS,
    TAHOMABOLD;
}
