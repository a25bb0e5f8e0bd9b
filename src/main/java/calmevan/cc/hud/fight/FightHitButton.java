/*
 * Builds the manual hit button the same way as the auto-fight button: a 2:3 size from the screen
 * height, UI-thread addition to the parent, and a translated label. It also scales the icon and
 * sets a throttled click action that runs FightHitClickTask. The spinning highlight is started by
 * the click task through the package-visible animator field, not by activate. deactivate removes
 * it and hides the progress layout.
 */
package calmevan.cc.hud.fight;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.view.ViewHighlighter;

public final class FightHitButton extends FightButton
{

    public FightHitButton(View view)
    {
        active = false;
        parent = view;
        button = Game.instance.getLayoutInflater().inflate(R.layout.fight_hit_button, null);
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
        // Same sizes as the auto button: a 480 px screen gives 0.84 * 144 = 120 wide and 180 tall.
        buttonSize.y = (int)((float)buttonSize.x * 1.5F);
        Game.instance.runOnUiThread(new FightHitAddTask(this));
        TextView textview = (TextView)button.findViewById(R.id.Name);
        textview.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textview.setText(LocaleManager.translate("WeaponFight"));
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if(displaymetrics.xdpi > 240F && Game.instance.getWindowManager().getDefaultDisplay().getWidth() > 1024)
            textview.setTextSize(textview.getTextSize() * 0.3F);
        ImageView imageview = (ImageView)button.findViewById(R.id.hitIco);
        imageview.getLayoutParams().width = (int)((float)buttonSize.x * 0.7F);
        // A 120 by 180 button gets an 84 by 99 icon.
        imageview.getLayoutParams().height = (int)((float)buttonSize.y * 0.55F);
        // Rule 11, added next, is RelativeLayout.ALIGN_PARENT_RIGHT and pins the button to the
        // parent's right edge. The cast relies on the params from the queued addView.
        setClickAction(new FightHitClickTask(this));
        ((android.widget.RelativeLayout.LayoutParams)button.getLayoutParams()).addRule(11);
    }

    /**
     * Only sets the flag; it shows no highlight or progress.
     */
    public final void activate()
    {
        active = true;
    }

    /**
     * Nulls the highlight so the next unlocked click creates a new one.
     */
    public final void deactivate()
    {
        active = false;
        progressLayout.setVisibility(View.INVISIBLE);
        if(animator != null)
        {
            animator.restoreView();
            animator = null;
        }
    }

    @Override
    public final View getButton()
    {
        return button.findViewById(R.id.ContentLayout);
    }

    private View progressLayout;
    View parent;
    Point buttonSize;
    /**
     * Shared with FightHitClickTask, which creates it on the first unlocked click.
     */
    ViewHighlighter animator;
    private boolean active;
}
