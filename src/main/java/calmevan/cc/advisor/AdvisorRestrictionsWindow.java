/*
 * Advisor window that lists unmet requirements, each as an icon, a localized name and a "needed
 * (you have)" line, between a lead-in text and a help text. The area constructor builds one row
 * per reputation requirement and, on close, sends the player toward object 5 on level 110, loading
 * that level first if needed. The stat constructors build a single mastery row, and the public one
 * also installs a custom action button after a delay. Rows are collected at construction and
 * become views only in applyStyle.
 */
package calmevan.cc.advisor;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Map;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class AdvisorRestrictionsWindow extends AdvisorDialog {

    /**
     * One entry per requirement row, filled by the constructors and read in applyStyle.
     */
    private ArrayList<AdvisorTarget> advisorItems;
    private String noAdvisorText;
    /**
     * True only for area restrictions; it switches both the dismiss caption and the close
     * behavior.
     */
    private boolean showTattooHint;
    private String helpText;
    private LinearLayout blockingLayout;

    public AdvisorRestrictionsWindow(final int areaId) {
        super(AdvisorType.RESTRICTIONS, false);
        advisorItems = new ArrayList<AdvisorTarget>();
        showTattooHint = true;
        noAdvisorText = LocaleManager.translate("noReputationsAdvisor");
        helpText = LocaleManager.translate("AdvicerNeededReputationHelp");
        // Keys are tattoo type ids and values the required counts; an area with no entries gives a
        // window with only the two texts.
        for (Map.Entry<Integer, Integer> requirement : AreaManager.getArea(areaId).reps.entrySet()) {
            int ownedCount = 0;
            // If the reputation can't be read, the row still shows, with an owned count of 0.
            try {
                ownedCount = Game.instance.getLevel().getPlayer().appearance.getReputation(TattooType.fromTypeId(requirement.getKey()));
            } catch (Exception ex) {
            }
            AdvisorTarget advisorTarget = new AdvisorTarget(this);
            // The owned count fills the inner template's @? and the inner result fills the outer
            // one; with required 5, owned 2 and an inner template "have @?", the title gets "5
            // (have 2)".
            advisorTarget.title = LocaleManager.translate("AdvisorNeeded").replaceAll("@\\?", requirement.getValue() + " (" + LocaleManager.translate("youHaveAdvisor").replaceAll("@\\?", ownedCount + ")"));
            advisorTarget.text = TattooType.fromTypeId(requirement.getKey()).getLocalizedName();
            advisorTarget.slot = TattooType.fromTypeId(requirement.getKey()).getIconRes();
            advisorItems.add(advisorTarget);
        }
    }

    /**
     * Builds a single mastery row; any failure is logged and leaves the window with no rows.
     */
    private AdvisorRestrictionsWindow(final StatType type, final int requiredValue) {
        super(AdvisorType.RESTRICTIONS, false);
        advisorItems = new ArrayList<AdvisorTarget>();
        showTattooHint = false;
        noAdvisorText = LocaleManager.translate("noProfessionsAdvisor");
        // The help key is built from the stat's key, so each stat type needs its own translation
        // entry.
        helpText = LocaleManager.translate("AdvicerNeededCraft" + type.getKey() + "Help");
        try {
            AdvisorTarget advisorTarget = new AdvisorTarget(this);
            advisorTarget.title = LocaleManager.translate("AdvisorNeeded").replaceAll("@\\?", requiredValue + " (" + LocaleManager.translate("youHaveAdvisor").replaceAll("@\\?", Game.instance.getLevel().getPlayer().appearance.getMastery(type) + "") + ")");
            advisorTarget.text = type.getLocalizedName();
            advisorTarget.slot = type.getIconRes();
            advisorItems.add(advisorTarget);
        } catch (Exception ex) {
            Logger.error("Log", "Restriction load:", ex);
        }
    }

    public AdvisorRestrictionsWindow(final StatType type, final int requiredValue, final Runnable action, final String text) {
        this(type, requiredValue);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; after 300 ms SetButtonRunnable applies the caption and action.
        this.playButton = (RelativeLayout) this.container.findViewById(R.id.play_btn);
        new Handler().postDelayed(new SetButtonRunnable(this, text, action), 300L);
    }

    private static TextView createLabel(final String content) {
        TextView label = new TextView(Game.instance);
        label.setText(content);
        label.setTextColor(Color.parseColor("#fffdf3e9"));
        label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        // setTextSize with one argument uses sp; size is screen height / 48 with a floor of 11,
        // e.g. 1080 gives 22 and 480 gives 11.
        label.setTextSize(Math.max(Game.instance.getScreenSize().y / 48, 11));
        label.setVisibility(View.VISIBLE);
        return label;
    }

    @Override
    public final void applyStyle() {
        blockingLayout = (LinearLayout) container.findViewById(R.id.BlockingLayout);
        blockingLayout.setVisibility(View.VISIBLE);

        // Only area restrictions replace the dismiss caption, and this happens before base styling
        // uses it.
        if (showTattooHint) {
            this.gotItCaption = LocaleManager.translate("MoveToTattoo");
        }
        blockingLayout.addView(createLabel(noAdvisorText));
        for (AdvisorTarget advisorTarget : advisorItems) {
            LinearLayout vl = new LinearLayout(Game.instance);
            vl.setOrientation(LinearLayout.HORIZONTAL);
            blockingLayout.addView(vl);
            // Padding set after addView still applies to the row.
            vl.setPadding(0, 10, 0, 10);

            ImageView image = new ImageView(Game.instance);
            image.setImageResource(advisorTarget.slot);
            vl.addView(image);
            // These are the params the parent assigned during addView, so the icon must be added
            // first.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.setMargins(10, 10, 10, 10);

            LinearLayout innerVl = new LinearLayout(Game.instance);
            innerVl.setOrientation(LinearLayout.VERTICAL);
            // The name sits above the requirement line.
            innerVl.addView(createLabel(advisorTarget.text));
            innerVl.addView(createLabel(advisorTarget.title));
            vl.addView(innerVl);
        }
        blockingLayout.addView(createLabel(helpText));
        // Base styling runs only after every row is added.
        super.applyStyle();
    }

    @Override
    protected final void onClosed() {
        // Stat restriction windows close without moving the player.
        if (showTattooHint) {
            HudRefreshTask refreshTask = new HudRefreshTask(this);
            final int levelId = Game.instance.getLevel().getLevelId();
            // On level 110 the player walks straight to object 5 and the HUD refreshes on arrival;
            // elsewhere level 110 is loaded first and ShowAdvisorRunnable continues with the same
            // refresh task.
            if (levelId == 110) {
                Game.instance.getLevel().getPlayer().isMoving = true;
                Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(5).pickTarget(), refreshTask);
            } else {
                Game.instance.getLevel().loadLevelWithCallback(110, null, new ShowAdvisorRunnable(this, refreshTask));
            }
        }
        // Base close handling runs last in both cases.
        super.onClosed();
    }
}
