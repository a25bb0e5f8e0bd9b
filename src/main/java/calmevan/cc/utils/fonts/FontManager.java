/*
 * Builds the engine fonts and a table of named text styles once, then turns strings into scaled,
 * word-wrapped, colored text objects. The constructor needs Game.instance and its engine to exist,
 * because it registers each font's texture with the engine's texture manager and each font with
 * its font manager; it also loads two typefaces from assets. createWrappedText draws every text
 * with the "OneColor" font, scales it so its height matches the style's size, wraps words to a
 * width and applies the style color or an override. createText and createAutoWidthText differ only
 * in the wrap width they pass.
 */
package calmevan.cc.utils.fonts;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.TreeMap;

import calmevan.cc.game.Game;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.HorizontalAlign;

public final class FontManager {
    /**
     * Pixel size given to every Font and StrokeFont built here; createWrappedText rescales from
     * the resulting text height, so if a one-line text is 43 high, "Main" at size 22 gets scale
     * 22/43, about 0.51.
     */
    private final int lineHeight = 43;
    private TreeMap<String, TextStyle> styles = new TreeMap<String, TextStyle>();
    /**
     * Keyed by FontConfig.name, so only "OneColor" and "TwoColor" exist; getFont returns null for
     * any other name.
     */
    private TreeMap<String, Font> fonts = new TreeMap<String, Font>();
    private FontConfig[] fontConfigs;
    private Typeface stebiosTypeface;
    private Typeface tahomaBoldTypeface;

    public FontManager() {
        // "OneColor" is a plain bold default font on a 512x512 texture; "TwoColor" adds a 3-pixel
        // gray stroke on a 256x256 texture.
        this.fontConfigs = new FontConfig[] {
                new FontConfig(this, "OneColor", 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), false, Color.WHITE, 0, Color.WHITE),
                new FontConfig(this, "TwoColor", 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), true, Color.parseColor("#FFFFFF"), 3, Color.parseColor("#808080"))
        };
        for (final FontConfig config : this.fontConfigs) {
            // Each font gets its own texture, loaded into the engine's texture manager before the
            // font itself is loaded into the font manager.
            final Texture texture = new Texture(config.textureWidth, config.textureHeight, TextureOptions.BILINEAR);
            Game.instance.getEngine().getTextureManager().loadTexture(texture);
            Font font;
            // Only the stroked config reads strokeWidth and strokeColor; for the plain font they
            // are ignored.
            if (config.hasStroke)
                font = new StrokeFont(texture, config.typeface, lineHeight, config.antiAliased, config.color, config.strokeWidth, config.strokeColor);
            else
                font = new Font(texture, config.typeface, lineHeight, config.antiAliased, config.color);
            Game.instance.getEngine().getFontManager().loadFont(font);
            this.fonts.put(config.name, font);
        }
        // Each style pairs a target pixel height with an RGB fill from parseColor; the
        // five-argument form also records a stroke color and width. pStyleName in
        // createWrappedText must be one of these keys, or the style lookup gives null and reading
        // its size throws.
        this.styles.put("Main", new TextStyle(this, 22.0f, parseColor("#FFFFFF")));
        this.styles.put("LvLStar", new TextStyle(this, 50.0f, parseColor("#2D5E98"), parseColor("#EBBC3A"), 3));
        this.styles.put("NPCName", new TextStyle(this, 12.0f, parseColor("#FFFFFF")));
        this.styles.put("JumpToLocationTitle", new TextStyle(this, 25.0f, parseColor("#EDD79E")));
        this.styles.put("HeaderTitle", new TextStyle(this, 40.0f, parseColor("#FFFFFF")));
        this.styles.put("LevelUp", new TextStyle(this, 35.0f, parseColor("#F8C842"), parseColor("#000000"), 2));
        this.styles.put("NPC", new TextStyle(this, 14.0f, parseColor("#FFFFFF")));
        this.styles.put("Gold", new TextStyle(this, 22.0f, parseColor("#FFE770")));
        this.styles.put("Money", new TextStyle(this, 22.0f, parseColor("#023C01")));
        this.styles.put("Enegy", new TextStyle(this, 22.0f, parseColor("#FF823F")));
        this.styles.put("Equipment", new TextStyle(this, 22.0f, parseColor("#2D2D2B")));
        this.styles.put("QuestHeader", new TextStyle(this, 30.0f, parseColor("#FED859")));
        this.styles.put("QuestGoToTerms", new TextStyle(this, 25.0f, parseColor("#FFFFFF"), parseColor("#405103"), 1));
        this.styles.put("QuestDialogBoxHeader", new TextStyle(this, 35.0f, parseColor("#6D2028")));
        this.styles.put("QuestDialogBoxInnerText", new TextStyle(this, 22.0f, parseColor("#000000")));
        this.styles.put("JobsStep", new TextStyle(this, 40.0f, parseColor("#7E0100")));
        this.styles.put("JobsTime", new TextStyle(this, 27.0f, parseColor("#FFFFFF")));
        this.styles.put("JobsReverd", new TextStyle(this, 34.0f, parseColor("#FFFFFF"), parseColor("#285d00"), 2));
        this.styles.put("QuestCompleteBubbleHeader", new TextStyle(this, 22.0f, parseColor("#F8C842"), parseColor("#C0C0C0"), 2));
        this.styles.put("Maptab", new TextStyle(this, 36.0f, parseColor("#72330a")));
        this.styles.put("MapLocation", new TextStyle(this, 50.0f, parseColor("#FFFFFF"), parseColor("#808080"), 3));
        this.styles.put("Main", new TextStyle(this, 22.0f, parseColor("#FFFFFF")));
        this.styles.put("MarketPrice", new TextStyle(this, 30.0f, parseColor("#7F3300"), parseColor("#000000"), 1));
        this.styles.put("MarketPrice2", new TextStyle(this, 23.0f, parseColor("#FFFFFF"), parseColor("#000000"), 1));
        this.styles.put("MarketFeaturesValue", new TextStyle(this, 20.0f, parseColor("#036704")));
        this.styles.put("MarketFeatures", new TextStyle(this, 20.0f, parseColor("#6C4A24")));
        this.styles.put("AlertCnt", new TextStyle(this, 28.0f, parseColor("#FFFFFF")));
        this.styles.put("AlertHeader", new TextStyle(this, 22.0f, parseColor("#5a0f09")));
        this.styles.put("plHeaderText", new TextStyle(this, 22.0f, parseColor("#5a0f09")));
        this.styles.put("AlertNpc", new TextStyle(this, 10.0f, parseColor("#FFFFFF")));
        this.styles.put("MissingItemMessage", new TextStyle(this, 25.0f, parseColor("#FFC24E")));
        this.styles.put("TransactionPrise", new TextStyle(this, 50.0f, parseColor("#FFFFFF")));
        this.styles.put("NeedItem", new TextStyle(this, 25.0f, parseColor("#EFD9A0")));
        this.styles.put("BossNames", new TextStyle(this, 14.0f, parseColor("#FFEC7D")));
        // These typefaces are only handed out through getTypeface; the fonts built above use the
        // bold default typeface instead.
        this.stebiosTypeface = Typeface.createFromAsset(Game.instance.getAssets(), "fonts/STEBIOS.TTF");
        this.tahomaBoldTypeface = Typeface.createFromAsset(Game.instance.getAssets(), "fonts/TAHOMABOLD.TTF");
    }

    /**
     * Subtracts half of the width and height lost to scaling; for example, width 200 at scale 0.5
     * gives x = pX - 50, which puts the visible left edge at pX when scaling is about the text's
     * center.
     */
    public static void centerText(final Text pText, final float pX, final float pY) {
        pText.setPosition(pX - (pText.getWidth() - pText.getWidthScaled()) / 2.0f, pY - (pText.getHeight() - pText.getHeightScaled()) / 2.0f);
    }

    /**
     * Turns a color string into red, green and blue in 0..1; "#FF823F" gives 1.0, about 0.51 and
     * about 0.25. The fourth slot stays 0 and no code here reads it. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private static float[] parseColor(final String pColor) {
        final float[] colorArray = new float[4];
        colorArray[0] = Color.red(Color.parseColor(pColor)) / 255.0f;
        colorArray[1] = Color.green(Color.parseColor(pColor)) / 255.0f;
        colorArray[2] = Color.blue(Color.parseColor(pColor)) / 255.0f;
        return colorArray;
    }

    public final Typeface getTypeface(final FontFace fontFace) {
        // Starting from the stebios typeface means a value is returned even when no case matches.
        Typeface typeface = this.stebiosTypeface;
        switch (fontFace) {
            case STEBIOS:
                typeface = this.stebiosTypeface;
                break;
            case TAHOMABOLD:
                typeface = this.tahomaBoldTypeface;
                break;
        }
        return typeface;
    }

    public final ChangeableText createText(final String pStyleName, final String pText) {
        // With a 1000-unit wrap width, only text wider than that after scaling breaks into lines.
        return this.createWrappedText(pStyleName, pText, 1000.0f, null, HorizontalAlign.CENTER);
    }

    public final ChangeableText createWrappedText(final String pStyleName, final String pString, final float pWidth, final String pColor, final HorizontalAlign pHorizontalAlign) {
        // Capacity leaves 50 characters beyond the input for the trailing spaces and newlines that
        // wrapping adds.
        final ChangeableText text = new ChangeableText(0.0f, 0.0f, this.fonts.get("OneColor"), pString, pHorizontalAlign, pString.length() + 50);
        final TextStyle textStyle = this.styles.get(pStyleName);
        // Scaling happens before wrapping so that every width check below measures at the final
        // size.
        text.setScale(textStyle.size / text.getHeight());
        // Splits on single spaces, so repeated spaces yield empty words that each still add a
        // space.
        final String[] array = text.getText().split(" ");
        text.setText("");
        String s = "";
        // word wrap: start a new line when the next word would exceed the width
        for(int i = 0; i < array.length; i++) {
            // The text is set to each candidate only to measure it; s keeps the accepted result.
            // If "one two" scales to 120 with pWidth 100, s becomes "one \ntwo ". The i > 0 test
            // keeps the first word on the first line even when it alone is too wide.
            text.setText(s + array[i] + " ");
            if(text.getWidthScaled() > pWidth && i > 0)
              s += "\n" + array[i] + " ";
            else
                s += array[i] + " ";
        }
        // The final text keeps the trailing space added after the last word.
        text.setText(s);
        // The style color is set first and replaced whenever pColor is given.
        text.setColor(textStyle.red, textStyle.green, textStyle.blue);
        if(pColor != null) {
            final float[] array2 = parseColor(pColor);
            text.setColor(array2[0], array2[1], array2[2]);
        }
        // Offsets y by half the height lost to scaling, the same rule as centerText, so the
        // visible top sits at y 0 under center scaling; x is left at 0.
        text.setPosition(0.0f, 0.0f - (text.getHeight() - text.getHeightScaled()) / 2.0f);
        return text;
    }

    public final Font getFont(final String name) {
        return this.fonts.get(name);
    }

    /**
     * Allows 10 units of width per character, so a 12-character string wraps at 120 scaled units.
     */
    public final ChangeableText createAutoWidthText(final String pStyleName, final String pString) {
        return this.createWrappedText(pStyleName, pString, pString.length() * 10, null, HorizontalAlign.CENTER);
    }
}
