package calmevan.cc.hud.damage;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import calmevan.cc.game.Game;
import calmevan.cc.text.StrokeTextView;

public final class DamagePopup
{

    /**
     * The label starts invisible and is added to the parent on the UI thread. The one fade
     * animation is reused by every setValue call.
     */
    public DamagePopup(View view)
    {
        parent = view;
        label = new StrokeTextView(Game.instance);
        label.setVisibility(View.INVISIBLE);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 36 dp.
        label.setTextSize(1, 36F);
        label.setTextColor(Color.parseColor("#FFD3284A"));
        label.setStrokeColor(Color.parseColor("#FF000000"));
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeAnimation.setDuration(500L);
        // The fade waits 300 ms and then lasts 500 ms, so a number stays visible about 800 ms.
        fadeAnimation.setStartOffset(300L);
        label.setAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new DamageFadeListener(this));
        Game.instance.runOnUiThread(new DamageAddViewTask(this));
    }

    public final void setValue(int i)
    {
        // setValue(25) shows "-25". A negative value gets a second minus sign.
        label.setText((new StringBuilder()).append("-").append(i).toString());
        label.setVisibility(View.VISIBLE);
        label.startAnimation(fadeAnimation);
    }

    View parent;
    StrokeTextView label;
    private Animation fadeAnimation;
}
