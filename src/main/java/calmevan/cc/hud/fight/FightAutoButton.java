/*
 * Builds the auto-fight button. It inflates the layout, sizes it from the screen height, queues
 * its addition to the parent on the UI thread, and sets the label, icon and a throttled click
 * action. The add task then schedules FightAutoStartTask, which builds the progress bar's scale
 * animation and activates the button if auto mode is already on. activate and deactivate toggle
 * the progress layout, a spinning background highlight and that animation. progressBar and
 * scaleAnimation stay null until the start task runs, so the animation methods check them first.
 */
package calmevan.cc.hud.fight;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.view.ViewHighlighter;

public final class FightAutoButton extends FightButton
{

    public FightAutoButton(View view)
    {
        active = false;
        parent = view;
        button = Game.instance.getLayoutInflater().inflate(R.layout.fight_auto_button, null);
        progressLayout = button.findViewById(R.id.ProgressLayout);
        buttonSize = new Point();
        // Width from the screen height; the button is one and a half times as tall as wide.
        if(Game.instance.getScreenSize().y <= 480)
            buttonSize.x = (int)(0.84D * ((double)((float) Game.instance.getScreenSize().y) * 0.29999999999999999D));
        else
        if(Game.instance.getScreenSize().y >= 800)
            buttonSize.x = (int)(0.84D * (double)(Game.instance.getScreenSize().y / 5));
        else
            buttonSize.x = (int)(0.84D * ((double)((float) Game.instance.getScreenSize().y) / 4.5D));
        // Example: a 720 px screen takes the last branch, 720 / 4.5 * 0.84 = 134 wide, so 201
        // tall. The 800-and-up branch divides as integers first, so 1080 gives 216 * 0.84 = 181
        // wide.
        buttonSize.y = (int)((float)buttonSize.x * 1.5F);
        // The RelativeLayout cast at the end of the constructor relies on the layout params this
        // addView creates. So the parent is expected to be a RelativeLayout, and the constructor
        // to run on the UI thread, where runOnUiThread runs the task at once.
        Game.instance.runOnUiThread(new FightAutoAddTask(this));
        TextView textview = (TextView)button.findViewById(R.id.Name);
        textview.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textview.setTextColor(Color.parseColor("#FFFFFFFF"));
        textview.setText(LocaleManager.translate("AdvicerAutofightHeader"));
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // getTextSize returns pixels while setTextSize(float) reads sp, so the shrunk size depends
        // on display density as well as the 0.3 factor.
        if(displaymetrics.xdpi > 240F && Game.instance.getWindowManager().getDefaultDisplay().getWidth() > 1024)
            textview.setTextSize(textview.getTextSize() * 0.3F);
        ImageView imageview = (ImageView)button.findViewById(R.id.DoublePunch);
        // The icon is 70% of the button's width and 55% of its height: 134 by 201 gives 93 by 110.
        imageview.getLayoutParams().width = (int)((float)buttonSize.x * 0.7F);
        imageview.getLayoutParams().height = (int)((float)buttonSize.y * 0.55F);
        // The click goes through ThrottledClickListener, so FightAutoClickTask runs at most once
        // per second. Rule 5, added next, is RelativeLayout.ALIGN_LEFT.
        setClickAction(new FightAutoClickTask(this));
        ((android.widget.RelativeLayout.LayoutParams)button.getLayoutParams()).addRule(5);
    }

    /**
     * The highlight is created only when none exists; a repeated activate just restarts the scale
     * animation.
     */
    public final void activate()
    {
        active = true;
        progressLayout.setVisibility(View.VISIBLE);
        if(animator == null)
        {
            animator = new ViewHighlighter(button.findViewById(R.id.BackGround));
            animator.startSpin();
        }
        startScaleAnimation();
    }

    /**
     * Works before the start task has run, since progressBar may still be null. The highlight is
     * nulled so the next activate spins a fresh one.
     */
    public final void deactivate()
    {
        active = false;
        if(progressBar != null)
            progressBar.clearAnimation();
        progressLayout.setVisibility(View.INVISIBLE);
        if(animator != null)
        {
            animator.restoreView();
            animator = null;
        }
    }

    /**
     * Returns the inner content layout, not the inflated root held in button.
     */
    @Override
    public final View getButton()
    {
        return button.findViewById(R.id.ContentLayout);
    }

    /**
     * Does nothing until FightAutoStartTask has set both fields.
     */
    public final void startScaleAnimation()
    {
        if(progressBar != null && scaleAnimation != null)
            Game.instance.runOnUiThread(new FightAutoAnimateTask(this));
    }

    public final void stopAnimation()
    {
        if(progressBar != null)
            progressBar.clearAnimation();
    }

    private ViewHighlighter animator;
    View progressLayout;
    /**
     * Found and sized by FightAutoStartTask; null until then.
     */
    View progressBar;
    View parent;
    Point buttonSize;
    Animation scaleAnimation;
    private boolean active;
}
