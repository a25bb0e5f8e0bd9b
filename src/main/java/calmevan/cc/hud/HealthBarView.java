/*
 * Builds the target's health bar for a fight and keeps it matched to the fighting target's health.
 * The constructor inflates the layout, posts AddViewRunnable, sizes and styles the texts, creates
 * the damage popup, and draws the first state through updateHealth. updateHealth sets layout
 * weights and then posts DelayedStartRunnable, whose LayoutRefreshTask re-lays out the fill and
 * the red line.
 */
package calmevan.cc.hud;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.hud.damage.DamagePopup;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;

public final class HealthBarView {
    
    View barView;
    View parentView;
    private TextView currentHealthText;
    private RelativeLayout damageLayout;
    LinearLayout healthFill;
    private DamagePopup damageBar;
    /**
     * Its weight is the current health measured against healthFill's weight sum of maximum health,
     * so it fills that share of the bar.
     */
    LinearLayout redLine;
    private RelativeLayout healthBarLayout;
    
    public HealthBarView(final View parentView) {
        this.parentView = parentView;
        this.barView = Game.instance.getLayoutInflater().inflate(R.layout.health_bar, null);
        this.redLine = (LinearLayout)this.barView.findViewById(R.id.RedLine);
        this.healthFill = (LinearLayout)this.barView.findViewById(R.id.Health);
        this.damageLayout = (RelativeLayout)this.barView.findViewById(R.id.DamageLayout);
        this.healthBarLayout = (RelativeLayout)this.barView.findViewById(R.id.HealthBar);
        Game.instance.runOnUiThread(new AddViewRunnable(this));
        // The bar is screen width / 4.5 wide, for example 284 pixels on a 1280-wide screen.
        this.healthBarLayout.getLayoutParams().width = (int)(Game.instance.getScreenSize().x / 4.5);
        this.currentHealthText = (TextView)this.barView.findViewById(R.id.CurrentHealth);
        this.currentHealthText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        this.currentHealthText.setTextSize(1, 11.0f);
        final TextView textView = (TextView)this.barView.findViewById(R.id.HealthText);
        textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textView.setText(LocaleManager.translate("health"));
        this.currentHealthText.setTextColor(Color.parseColor("#FFFFFFFF"));
        textView.setTextColor(Color.parseColor("#FFFFFFFF"));
        this.damageBar = new DamagePopup(this.damageLayout);
        this.updateHealth();
    }
    
    public final DamagePopup getDamageBar() {
        return this.damageBar;
    }
    
    public final void updateHealth() {
        // Any exception thrown here is swallowed, so the bar keeps its earlier state.
        try {
            // With a maximum of 200 and a current value of 50, the red line takes a quarter of the
            // fill.
            this.healthFill.setWeightSum(FightManager.getInstance().getTarget().getMaxHealth());
            ((LinearLayout.LayoutParams)this.redLine.getLayoutParams()).weight = FightManager.getInstance().getTarget().getCurrentValue();
            // Negative health is shown as 0 in the text.
            if (FightManager.getInstance().getTarget().getCurrentValue() >= 0) {
                this.currentHealthText.setText(String.valueOf(FightManager.getInstance().getTarget().getCurrentValue()));
            }
            else {
                this.currentHealthText.setText("0");
            }
            Game.instance.runOnUiThread(new DelayedStartRunnable(this));
        }
        catch (Exception ex) {}
    }
}
