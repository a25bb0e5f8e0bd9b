package calmevan.cc.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;

/**
 * Defines the base of methods by which a Screen can input or
 * output from itself.
 *
 */
public class ScreenTransition {

    /**
     * Animation enable flag.
     */
    private static boolean mEnabled = true;
    /**
     * Holds a reference to the root level container of this layout.
     */
    public ViewGroup container;
    private ArrayList<String> history = new ArrayList<String>();

    /**
     * Recursively hides the children of the given ViewGroup. Children that are
     * not groups are also removed; the group itself is set to
     * {@link View#INVISIBLE} when it holds a nested group.
     *
     * @param group The ViewGroup containing children to hide.
     */
    public static void hideChildren(final ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // A nested group is hidden through its own children first, and then the parent group
            // is set invisible rather than removed.
            if (group.getChildAt(i) instanceof ViewGroup) {
                hideChildren((ViewGroup) group.getChildAt(i));
                group.setVisibility(View.INVISIBLE);
            } else {
                // A child that is not a group is made invisible and then removed from this group.
                group.getChildAt(i).setVisibility(View.INVISIBLE);
                group.removeViewAt(i);
                i--;
            }
        }
    }

    public static void enableAnimations() {
        mEnabled = true;
    }

    /**
     * Runs the input runnable after the slide-out animation, or at once for
     * advisor dialogs.
     *
     * @param run
     *            The runnable to run.
     */
    public void runWithTransition(final Runnable run) {
        final Runnable wrapped = new RunOnUiThreadTask(this, run);
        // Advisor dialogs skip the slide-out. The wrapped task runs straight away on the calling
        // thread.
        if (!(this instanceof AdvisorDialog)) {
            this.slideOut(wrapped);
        } else {
            wrapped.run();
        }
    }

    /**
     * Plays the click sound and pushes this screen onto the action stack.
     */
    public void closeScreen() {
        SoundManager.playClickOpen();
        // Without a game instance nothing is pushed, but the click sound still plays.
        if (Game.instance != null) {
            Game.instance.getActionStack().enqueue(this);
        }
    }

    /**
     * Starts the delay thread and queues the given task on the action stack.
     *
     * @param run
     *            The runnable to queue.
     */
    public void showThen(final Runnable run) {
        final DelayThread delay = new DelayThread(this);
        delay.start();
        Game.instance.getActionStack().advance(run);
    }

    /**
     * Animates the current screen to slide off the bottom of the device, then runs the given task.
     */
    public final void slideOut(final Runnable run) {
        // The view moves from its place down by one full screen height, so it finishes just below
        // the bottom edge.
        final Animation a = new TranslateAnimation(0, 0, 0, Game.instance.getScreenSize().y);
        a.setDuration(Tuning.shortDistance);

        // With an empty container no animation starts and no listener is attached, so the given
        // task never runs.
        if (container.getChildCount() != 0) {
            a.setAnimationListener(new FadeOutListener(this, run));
            Game.instance.runOnUiThread(new StartAnimationTask(this, a));
        }
    }

    /**
     * Hides the current menu on the UI thread.
     */
    public final void hideOnUiThread() {
        Game.instance.runOnUiThread(new HideViewTask(this));
    }

    /**
     * Shows the current menu on the UI thread.
     */
    public final void showOnUiThread() {
        Game.instance.runOnUiThread(new ShowViewTask(this));
    }


    /**
     * Closes the dialog without any callback function to call afterwards.
     */
    public final void closeWithoutCallback() {
        // Queues a null task on the action stack after starting the delay thread.
        showThen(null);
    }

    /**
     * Brings this panel to the front and slides this panel in.
     */
    public final void slideInPanel() {
        this.container.bringToFront();
        this.container.requestFocus(Tuning.shortDistance);

        // A screen whose longer side is under 1024 gets the slide-in. A larger screen is shown
        // directly with no animation.
        if (Math.max(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y) < 1024) {
            if (!(this instanceof AdvisorDialog)) {
                View view = new View(Game.instance);
                view.setBackgroundColor(0x2000000);
                Game.instance.runOnUiThread(new AddViewTask(this, view));
                // Starts one screen height above its place and slides down into it.
                Animation animation = new TranslateAnimation(0, 0, -Game.instance.getScreenSize().y, 0);
                animation.setDuration(Tuning.shortDistance);
                // The panel is drawn above other content while the animation runs.
                animation.setZAdjustment(Animation.ZORDER_TOP);
                this.container.startAnimation(animation);
            }
        } else {
            showOnUiThread();
        }
    }
}
