/*
 * Builds a weighted button for a TattooType inside a given LinearLayout: an icon over a glow
 * background sits beside a stroked label wrapped onto two lines, and all of it is sized from s.
 * The constructor fills fields inherited from TubButton (size, item, button, label and
 * layoutParams) and adds the button to the layout itself, so callers need only construct it.
 */
package calmevan.game.huds.objects.primitive;

import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.TattooType;

public class ItemButton extends TubButton {

    private ImageView icon;

    /**
     * With s = 50 the icon is 45 px tall and 63 px wide, and the label text is 20 px.
     */
    public ItemButton(LinearLayout layout, TattooType item, Integer s) {
        super();
        size = s;
        this.item = item;
        button = new PImageButton(Game.instance);

        LinearLayout contentRow = new LinearLayout(Game.instance);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER);

        icon = new ImageView(Game.instance);
        icon.setImageResource(0);
        label = new StrokeTextView(Game.instance);
        label.setGravity(Gravity.CENTER);
        label.setText(wrapText(item.getLocalizedName()));
        label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, s / 2.5f);
        label.setLineSpacing(0, 0.8f);

        contentRow.addView(icon);
        contentRow.addView(label, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        icon.getLayoutParams().height = (int) (s * 0.9);
        icon.getLayoutParams().width = (int) (icon.getLayoutParams().height * 1.4);
        icon.setImageDrawable(item.getDrawable());
        icon.setBackgroundDrawable(new BitmapDrawable(TextureCache
                .getBitmap(Paths.standardDir + "tab_glow.png")));

        button.addView(contentRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Read only after addView, because the layout supplies the params when the child is added.
        layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        setSelected(false);
        // A weight of 1 splits the row's width evenly with siblings of equal weight.
        layoutParams.weight = 1;
        layoutParams.setMargins(5, -1, 5, -1);
    }

    // Breaks a multi-word text into two lines at the word boundary closest to its middle.
    private static String wrapText(String original) {
        // The length is taken before newlines become spaces; since each newline is replaced by one
        // space, the length is unchanged.
        int size = original.length();
        String text = original.replace("\n", " ");
        String[] tokens = text.split(" ");
        if (tokens.length == 1) return tokens[0];
        else {
            int optimal = 0;
            StringBuilder builder = new StringBuilder("");
            for (String token : tokens) {
                builder.append(token).append(" ");
                // Keeps the prefix length closest to half the text. For "Big Red Gun" (length 11,
                // half 5), the prefix lengths are 4, 8 and 12, so 4 is chosen.
                if (Math.abs(builder.length() - size / 2) < Math.abs(optimal - size / 2))
                    optimal = builder.length();
            }
            // Inserts the break at the chosen offset, which turns "Big Red Gun" into "Big \nRed
            // Gun " with the trailing space kept.
            builder.replace(optimal, optimal, "\n");
            return builder.toString();
        }
    }
}
