/*
 * Builds the retreat button. It inflates the layout, sizes it as a square from the screen height,
 * and queues its addition to the parent on the UI thread. It then sets its translated label and
 * bold font, and attaches FightCloseClickListener directly, without setClickAction's one-second
 * throttle.
 */
package calmevan.cc.hud.fight;

import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;

public final class FightCloseButton extends FightButton
{

    public FightCloseButton(View view)
    {
        parent = view;
        button = Game.instance.getLayoutInflater().inflate(R.layout.fight_close_button, null);
        buttonSize = new Point();
        // Square button sized from the screen height.
        if(Game.instance.getScreenSize().y <= 480)
            buttonSize.x = (int)(0.84D * ((double)((float) Game.instance.getScreenSize().y) * 0.24D));
        else
        if(Game.instance.getScreenSize().y >= 800)
            buttonSize.x = (int)(0.84D * (double)(Game.instance.getScreenSize().y / 5));
        else
            buttonSize.x = (int)(0.84D * (double)((float) Game.instance.getScreenSize().y / 4.5F));
        // Example: a 480 px screen gives 480 * 0.24 * 0.84 = 96, and a 720 px screen gives 720 /
        // 4.5 * 0.84 = 134, both sides.
        buttonSize.y = buttonSize.x;
        Game.instance.runOnUiThread(new FightCloseAddTask(this));
        TextView textview = (TextView)button.findViewById(R.id.CloseFightText);
        textview.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textview.setTextColor(Color.parseColor("#FFFFFFFF"));
        textview.setText(LocaleManager.translate("retreatbutton"));
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The same text shrink as the other fight buttons, for screens above 240 xdpi and wider
        // than 1024 px.
        if(displaymetrics.xdpi > 240F && Game.instance.getWindowManager().getDefaultDisplay().getWidth() > 1024)
            textview.setTextSize(textview.getTextSize() * 0.3F);
        button.setOnClickListener(new FightCloseClickListener(this));
    }

    View parent;
    Point buttonSize;

}
