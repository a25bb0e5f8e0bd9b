/*
 * Builds and sizes one icon box for the phone HUD strip. The constructor picks one of three kinds:
 * a per-quest box, the shared "all quests" overflow box (built with a null quest), or the current
 * daily-quest box. Each kind gets its own icon and click listener, and the view is attached to the
 * layout by runnables posted to the UI thread. The static questBox and activeBox are shared by
 * every instance and read by QuestHintTask. Later changes from hide, refresh, remove and dispose
 * are also posted to the UI thread rather than applied directly.
 */
package calmevan.cc.progress;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.timer.ScheduledTask;
import calmevan.cc.utils.view.HighlightOverlay;

public class PhoneBox {

    public static boolean enabled = true;
    public static HighlightOverlay hudLayer = null;

    /**
     * The single overflow box. The constructor sets it once when boxes overflow, and
     * PhoneManager.clearAll sets it back to null so it can be built again.
     */
    public static PhoneBox questBox = null;
    /**
     * Set by QuestHintTask to the box whose hint was shown; while it is non-null, later hint tasks
     * hide their own box instead.
     */
    public static PhoneBox activeBox = null;

    /**
     * Null for the overflow box.
     */
    Quest quest;

    private boolean finished;
    LinearLayout boxView;
    FrameLayout progressFrame;
    FrameLayout iconFrame;
    ImageView iconView;
    FrameLayout manFrame;

    public PhoneBox(LinearLayout phoneLayout, Quest q) {
        this(phoneLayout, q, false);
    }

    Animation animation;
    ScheduledTask animationHandle;

    /**
     * Read by QuestHintTask: a dismissed box is hidden when its hint fires, and dispose clears
     * visible so a pending hint task does nothing.
     */
    boolean dismissed = false;
    boolean visible = true;

    public PhoneBox(LinearLayout phoneLayout, Quest q, boolean add) {
        this.quest = q;

        boxView = (LinearLayout) View.inflate(Game.instance, R.layout.phone_quest_box, null);
        iconFrame = (FrameLayout) boxView.findViewById(R.id.phone_box);
        iconView = (ImageView) boxView.findViewById(R.id.phoneIcon);
        manFrame = (FrameLayout) boxView.findViewById(R.id.man_picture);
        // Default NPC icon, which the quest-specific branches below may replace.
        iconFrame.setBackgroundDrawable(new BitmapDrawable(TextureCache
                .getBitmap(Paths.graphicsDir + Paths.interfaceDir
                        + "quest/icon_quest_npc_onil.jpg")));

        // Covers any non-null quest other than the current daily one. It loads the quest image as
        // a .jpg; if anything in that throws, the generic character picture is shown in manFrame
        // instead.
        if (q != null
                && q != QuestManager.dailyQuests
                .get(QuestManager.currentDaily)) {
            try {
                iconFrame
                        .setBackgroundDrawable(new BitmapDrawable(TextureCache
                                .getBitmap(Paths.graphicsDir
                                        + Paths.interfaceDir
                                        + q.getImage().replace(".png", ".jpg"))));
                manFrame.setBackgroundDrawable(null);
                manFrame.setVisibility(View.GONE);
            } catch (Exception e) {
                manFrame.setBackgroundDrawable(new BitmapDrawable(TextureCache
                        .getBitmap(Paths.graphicsDir + Paths.otherDir
                                + "chars/char_npc.jpg")));
            }
        }

        // Repeats the image load only for quests whose subject is not 1; a failure here is logged
        // rather than replaced.
        if (q != null
                && q != QuestManager.dailyQuests
                .get(QuestManager.currentDaily)
                && q.getSubject() != 1) {
            try {
                iconFrame
                        .setBackgroundDrawable(new BitmapDrawable(TextureCache
                                .getBitmap(Paths.graphicsDir
                                        + Paths.interfaceDir
                                        + q.getImage().replace(".png", ".jpg"))));
                manFrame.setBackgroundDrawable(null);
            } catch (Exception e) {
                Logger.error("Error", e.toString(), e);
            }
        }
        // Width-to-height ratio of the person icon, used below to size iconView from a chosen
        // height.
        float personW = (float) iconView.getBackground()
                .getIntrinsicWidth()
                / (float) iconView.getBackground().getIntrinsicHeight();
        // Frames wider than a seventh of the screen height are scaled to that height. Example:
        // screen height 1080 gives 154; a 200x100 background gives frameW 2.0 and a 308x154 frame;
        // iconView gets height 102 (154/1.5); manFrame becomes 138 square (154*0.9).
        if (iconFrame.getBackground().getIntrinsicWidth() > Game.instance
                .getScreenSize().y / 7) {
            float frameW = (float) iconFrame.getBackground()
                    .getIntrinsicWidth()
                    / (float) iconFrame.getBackground().getIntrinsicHeight();
            iconFrame.getLayoutParams().height = Game.instance.getScreenSize().y / 7;
            iconFrame.getLayoutParams().width = (int) (frameW * iconFrame.getLayoutParams().height);
            iconView.getLayoutParams().height = (int) (iconFrame.getLayoutParams().height / 1.5f);
            iconView.getLayoutParams().width = (int) (personW * iconView.getLayoutParams().height);
            ((FrameLayout.LayoutParams) manFrame.getLayoutParams()).width = ((FrameLayout.LayoutParams) manFrame
                    .getLayoutParams()).height = (int) (iconFrame
                    .getLayoutParams().height * 0.9f);
        } else {
            // Smaller frames get a fixed width of 75 and keep their aspect ratio. Example: a
            // 150x300 background gives height 150, an iconView height of 100 and a manFrame of
            // 135.
            iconFrame.getLayoutParams().width = 75;
            iconFrame.getLayoutParams().height = (int) (75.0f
                    * iconFrame.getBackground().getIntrinsicHeight() / iconFrame
                    .getBackground().getIntrinsicWidth());
            iconView.getLayoutParams().height = (int) (iconFrame.getLayoutParams().height / 1.5f);
            iconView.getLayoutParams().width = (int) (personW * iconView.getLayoutParams().height);
            ((FrameLayout.LayoutParams) manFrame.getLayoutParams()).width = ((FrameLayout.LayoutParams) manFrame
                    .getLayoutParams()).height = (int) (iconFrame
                    .getLayoutParams().height * 0.9f);
        }
        // The negative margins shift the icon up by a sixth of its width and out to the right by a
        // third; a width of 60 gives -10 top and -20 right.
        if (q != null
                && q != QuestManager.dailyQuests
                .get(QuestManager.currentDaily)) {

            ((FrameLayout.LayoutParams) iconView.getLayoutParams())
                    .setMargins(0, -iconView.getLayoutParams().width / 6,
                            -iconView.getLayoutParams().width / 3, 0);

            iconFrame.setOnClickListener(new QuestItemClickListener(this, q));
            Game.instance.runOnUiThread(new AddQuestViewAtRunnable(this, q,
                    phoneLayout));
        }

        progressFrame = (FrameLayout) boxView
                .findViewById(R.id.progress);
        if (q != null
                && q != QuestManager.dailyQuests
                .get(QuestManager.currentDaily)) {
            if (!q.running)
                Game.instance.runOnUiThread(new ShowNewQuestRunnable(this));
            // taller screens show two quest boxes before collapsing the rest
            int maxQuests = Game.instance.getScreenSize().y > 480 ? 2 : 1;
            // Only boxes built with add=true (from PhoneManager.addQuest) take part. The box is
            // built before addQuest appends it, so the size counts earlier boxes only. On a tall
            // screen (maxQuests 2), the box created when three boxes already exist builds the
            // overflow box, and that box and every later one hide themselves.
            if ((PhoneManager.getBoxes().size() > maxQuests && add)) {
                if (PhoneManager.getBoxes().size() == (maxQuests + 1)
                        && questBox == null) {
                    Game.instance
                            .runOnUiThread(new HideChildViewRunnable(this,
                                    phoneLayout, maxQuests));
                    // In this nested call q is null and questBox is still null, because the
                    // assignment happens after it returns. So the nested box takes the "all
                    // quests" branch below, and later boxes see questBox set and skip this block.
                    questBox = new PhoneBox(phoneLayout, null, true);
                }

                Game.instance.runOnUiThread(new HideQuestViewRunnable(this));
            }
        } else if (q == null && questBox == null) {
            iconFrame.setBackgroundResource(R.drawable.quest_all_ico);
            Game.instance.runOnUiThread(new AddQuestViewDelayedRunnable(this,
                    phoneLayout));
            iconFrame.setOnClickListener(new SubmitDailyClickListener(this));
        } else if (q == QuestManager.dailyQuests
                .get(QuestManager.currentDaily)) {
            iconFrame.setBackgroundResource(R.drawable.daily_ico);
            String progress = LocaleManager
                    .translate("quest_icon_progress").toUpperCase();
            TextView title = (TextView) progressFrame
                    .findViewById(R.id.textView1);
            title.setText(progress);
            Game.instance.runOnUiThread(new AddQuestViewRunnable(this, phoneLayout));
            iconFrame.setOnClickListener(new ShowQuestsClickListener(this));
        }
    }

    /**
     * Called by QuestHintTask once the hint delay has passed.
     */
    public void hide() {
        Game.instance.runOnUiThread(new ShowProgressTask(this));
    }

    public final Quest getQuest() {
        return quest;
    }

    /**
     * Starts the spinner only while both the icon and the box are VISIBLE. Any exception, such as
     * a missing Game instance, is logged and the call does nothing.
     */
    public final void refresh() {
        try {
            if(iconView.getVisibility() == View.VISIBLE && boxView.getVisibility() == View.VISIBLE) {
                Game.instance.runOnUiThread(new SpinnerStarter(this));
            }
        } catch (Exception e) {
            Logger.debug("DD", "NO GAME INSTANCE!", e);
        }
    }

    public final void remove() {
        Game.instance.runOnUiThread(new RemoveViewTask(this));
    }

    /**
     * Stops the icon animation and drops its scheduled task before hiding. Clearing visible makes
     * any pending QuestHintTask for this box a no-op.
     */
    public final void dispose() {
        if (animationHandle != null) {
            iconView.clearAnimation();
            Game.instance.getTaskPool().removeTask(animationHandle);
            animationHandle = null;
        }
        visible = false;
        Game.instance.runOnUiThread(new HideViewTask(this));
    }

    public final void markDismissed() {
        dismissed = true;
    }

    public final FrameLayout getIconFrame() {
        return iconFrame;
    }

    public final boolean isDismissed() {
        return dismissed;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final View getProgressFrame() {
        return progressFrame;
    }

    public final ViewGroup getBoxView() {
        return boxView;
    }
}
