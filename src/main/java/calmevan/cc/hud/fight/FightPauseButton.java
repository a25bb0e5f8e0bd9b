/*
 * Builds the pause button: a square sized from the screen height and added to the parent on the UI
 * thread. It has a translated label, an icon a third of its width, and PauseClickListener attached
 * directly. startAnimation marks it paused and spins a background highlight; stopAnimation clears
 * both. The paused flag makes PauseClickListener refuse clicks until stopAnimation runs.
 */
package calmevan.cc.hud.fight;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.view.ViewHighlighter;

public final class FightPauseButton extends FightButton
{

    public FightPauseButton(View view)
    {
        paused = false;
        parent = view;
        button = Game.instance.getLayoutInflater().inflate(R.layout.fight_pause_button, null);
        buttonSize = new Point();
        // Square button sized from the screen height.
        if(Game.instance.getScreenSize().y <= 480)
            buttonSize.x = (int)(0.84D * (0.24000000000000001D * (double)Game.instance.getScreenSize().y));
        else
        if(Game.instance.getScreenSize().y >= 800)
            buttonSize.x = (int)(0.84D * (double)(Game.instance.getScreenSize().y / 5));
        else
            buttonSize.x = (int)(0.84D * ((double)((float) Game.instance.getScreenSize().y) / 4.5D));
        // Example: a 720 px screen gives 720 / 4.5 * 0.84 = 134, so 134 by 134; a 480 px screen
        // gives 96 by 96.
        buttonSize.y = buttonSize.x;
        Game.instance.runOnUiThread(new FightPauseAddTask(this));
        TextView textview = (TextView)button.findViewById(R.id.PauseText);
        textview.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textview.setTextColor(Color.parseColor("#FFFFFFFF"));
        textview.setText(LocaleManager.translate("FightPause"));
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if(displaymetrics.xdpi > 240F && Game.instance.getWindowManager().getDefaultDisplay().getWidth() > 1024)
            textview.setTextSize(textview.getTextSize() * 0.3F);
        ImageView imageview = (ImageView)button.findViewById(R.id.PauseIco);
        // A third of the width by integer division: 134 gives 44.
        imageview.getLayoutParams().width = buttonSize.x / 3;
        imageview.getLayoutParams().height = buttonSize.x / 3;
        button.setOnClickListener(new PauseClickListener(this));
    }

    /**
     * The highlight is created only if none exists, so repeated calls keep a single spinner.
     */
    public final void startAnimation()
    {
        paused = true;
        if(animator == null)
        {
            animator = new ViewHighlighter(button.findViewById(R.id.Background));
            animator.startSpin();
        }
    }

    /**
     * Nulls the highlight so the next startAnimation creates a new one.
     */
    public final void stopAnimation()
    {
        paused = false;
        if(animator != null)
        {
            animator.restoreView();
            animator = null;
        }
    }

    boolean paused;
    View parent;
    Point buttonSize;
    private ViewHighlighter animator;
}
