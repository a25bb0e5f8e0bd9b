/*
 * Builds and shows one ammunition purchase window at a time. The window is a ScreenWindow sized
 * from the device screen, with a tiled background, a two-tone label along the bottom of the
 * header, and a single MarketBox view for the given Artifact. show builds the window only when no
 * instance exists, then displays it. onDismissed clears the static instance, so the next show
 * builds a fresh window from its own arguments. Tapping the box view hands the box, the artifact
 * and onSuccess to DismissOnClickListener.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.MarketBox;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.fonts.FontFace;

public final class AmmoDialog extends ScreenWindow {
    private static AmmoDialog instance;

    private AmmoDialog(Artifact itemData, Runnable onSuccess) {
        // On screens up to 480 high, the width is half the screen width; otherwise it is half of
        // 800. The height is the screen height, capped at 480, divided by 1.1 and truncated. For
        // example, a 1280x720 screen gives 400 by 436.
        super(new Point((Game.instance.getScreenSize().y <= 480 ? Game.instance.getScreenSize().x : 800) / 2,
                (int) ((Game.instance.getScreenSize().y <= 480 ? Game.instance.getScreenSize().y : 480) / 1.1)));

        contentLayout.setBackgroundDrawable(makeBackground());
        // The header is two integer tenths of screenSize.y, each rounded down, so it has room for
        // both the title and the label added below.
        setHeaderHeight(screenSize.y / 10 + screenSize.y / 10);
        footerLayout.getLayoutParams().height = screenSize.y / 6;
        footerLayout.setVisibility(View.VISIBLE);

        setTitle(LocaleManager.translate("Ammunition"));

        // These params place the market box below the header, centred, and stretched to the
        // bottom, with small top and bottom margins.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        p.addRule(RelativeLayout.BELOW, R.id.Header);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        p.setMargins(0, 6, 0, 3);

        TextView heavyLabel = new TextView(Game.instance);
        heavyLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 25);
        // The label is a twelfth of screenSize.y high and pinned to the header's bottom edge,
        // under the title.
        RelativeLayout.LayoutParams heavyLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, screenSize.y / 12);
        heavyLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        headerLayout.addView(heavyLabel, heavyLabelParams);
        heavyLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        heavyLabel.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF84583B, 0xFF5D3A26}));
        heavyLabel.setTextColor(0xFFFAF5A1);
        heavyLabel.setText(LocaleManager.translate("BuyAmmoHeader"));
        heavyLabel.setGravity(Gravity.CENTER);

        // The box gets the height left over after the header and footer. It reads their layout
        // params, so both heights must be set before this line.
        MarketBox box = new MarketBox(screenSize.y - headerLayout.getLayoutParams().height - footerLayout.getLayoutParams().height,
                itemData, this);
        View view = box.createView();
        rootLayout.addView(view, p);
        view.setOnClickListener(new DismissOnClickListener(this, box, itemData, onSuccess));
    }

    public static void show(Artifact itemData, Runnable onSuccess) {
        // If a window is already open, the new itemData and onSuccess are ignored and the existing
        // window is shown again.
        if (instance == null) {
            instance = new AmmoDialog(itemData, onSuccess);
        }
        instance.display();
    }

    @Override
    public final void onDismissed() {
        // Clearing the instance lets the next show build a new window instead of redisplaying this
        // dismissed one.
        instance = null;
    }
}
