/*
 * Shows a single shared popup that offers a needed badge for purchase. showBadge looks the badge
 * up, creates the window only when none is open, and then displays it. The constructor sizes the
 * window from the screen and builds a gradient header and an InventoryBox view for the badge. A
 * click on that view goes to DismissClickListener together with a RewardTalkTask. onDismissed
 * clears the shared reference, so the next showBadge builds a fresh window.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.game.huds.objects.primitive.InventoryBox;

public final class BadgeWindow extends ScreenWindow {

    /**
     * The window that is open now, or null; showBadge sets it and dismissal clears it.
     */
    private static BadgeWindow current;

    private View badgeView;

    private BadgeWindow(Artifact badge) {
        // Without an offer action, a NoOpRunnable is passed on, so RewardTalkTask receives a
        // Runnable that does nothing.
        this(badge, new NoOpRunnable());
    }

    /**
     * Dialog which shows a needed badge with an offer to buy it
     */
    private BadgeWindow(Artifact badge, Runnable doOFfer) {
        // On screens at most 480 tall, the width is half the screen width; otherwise it is 400.
        // The height is the screen height, capped at 480, divided by 1.1. For example, an 800x480
        // screen gives 400x436.
        super(new Point((Game.instance.getScreenSize().y <= 480 ?
                Game.instance.getScreenSize().x : 800) / 2, (int) ((Game.instance.getScreenSize().y <= 480 ?
                Game.instance.getScreenSize().y : 480) / 1.1)));
        RewardTalkTask rewardTalker = new RewardTalkTask(this, badge, doOFfer);
        contentLayout.setBackgroundDrawable(makeBackground());
        setHeaderHeight(screenSize.y / 10 + screenSize.y / 10);
        footerLayout.getLayoutParams().height = screenSize.y / 6;
        footerLayout.setVisibility(View.VISIBLE);
        setTitle(LocaleManager.translate("buyOff"));
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.BELOW, R.id.Header);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.setMargins(0, 6, 0, 3);
        TextView header = new TextView(Game.instance);
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenSize.y / 25));
        RelativeLayout.LayoutParams headerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenSize.y / 12));
        headerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headerLayout.addView(header, headerParameters);
        header.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        header.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-8103877, -10667482}));
        header.setTextColor(-330335);
        header.setText(LocaleManager.translate("needBadgeHeader"));
        header.setGravity(Gravity.CENTER);
        // The box gets the height left after the header and footer heights set above, so those
        // heights must be assigned first.
        InventoryBox box = new InventoryBox(screenSize.y - headerLayout.getLayoutParams().height - footerLayout.getLayoutParams().height, badge, true, true, this);
        badgeView = box.createView();
        rootLayout.addView(badgeView, layout);
        badgeView.setOnClickListener(new DismissClickListener(this, box, rewardTalker, badge));
    }

    @Override
    public final void onDismissed() {
        current = null;
    }

    /**
     * Shows the window for the given badge, creating it if none is open
     *
     * @param badgeId is the id of the badge to show
     */
    public static void showBadge(int badgeId) {
        Artifact badge = (Artifact) ArtifactRegistry.getArtifacts().get(badgeId);
        Logger.debug("badgeWindow", "trying to create" + badge.name);
        // A window that is already open is shown again as it is, so a different badgeId does not
        // appear until the current window is dismissed.
        if (current == null) {
            current = new BadgeWindow(badge);
        }
        Logger.debug("badgeWindow", "trying to show" + badge.name);
        current.display();
    }
}
