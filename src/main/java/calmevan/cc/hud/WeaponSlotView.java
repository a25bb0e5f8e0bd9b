/*
 * Builds one weapon slot tile of the fight screen. It inflates an empty-slot layout, sizes it from
 * the screen height, styles its icon and texts, and posts AddSlotViewTask to attach it to the
 * container at that size. Taps go to SlotClickListener, which is attached only if the fighting
 * manager is active at construction. The selected flag set through setSelected makes those taps do
 * nothing.
 */
package calmevan.cc.hud;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.config.Paths;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.view.HighlightOverlay;

public final class WeaponSlotView {
    public static HighlightOverlay slotHint;
    /**
     * While this is true, SlotClickListener ignores taps on this slot.
     */
    boolean selected = false;
    View container;
    int slotIndex;
    View view;
    /**
     * Holds the slot width (x) and height (y) in pixels, which AddSlotViewTask uses when adding
     * the view.
     */
    Point size;
    private LinearLayout fillLayout;
    private ImageView pistolIcon;
    private TextView emptyText;
    private TextView fillText;
    
    public WeaponSlotView(final View container, final int slotIndex) {
        this.container = container;
        this.slotIndex = slotIndex;
        this.view = View.inflate(Game.instance, R.layout.fight_empty_slot, null);
        this.view.setTag("empty");
        this.size = new Point();
        // Height is 24% of the screen height up to 480 (480 gives 115), a fifth from 800 to 1024
        // (800 gives 160), and a quarter otherwise (720 gives 180).
        if (Game.instance.getScreenSize().y <= 480) {
            this.size.y = (int)(Game.instance.getScreenSize().y * 0.24f);
        }
        else if (Game.instance.getScreenSize().y >= 800 && Game.instance.getScreenSize().y <= 1024) {
            this.size.y = (int)(Game.instance.getScreenSize().y / 5.0f);
        }
        else {
            this.size.y = Game.instance.getScreenSize().y / 4;
        }
        // Width is 0.84 of the height, for example 151 for a height of 180.
        this.size.x = (int)(this.size.y * 0.84f);
        this.pistolIcon = (ImageView)this.view.findViewById(R.id.PistolIco);
        this.pistolIcon.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "fight_pistol_hd.png"));
        // The icon is half the slot height wide and its height scales by the
        // height-to-width ratio of the bitmap.
        final float ratio = (float)this.pistolIcon.getDrawable().getIntrinsicHeight() / this.pistolIcon.getDrawable().getIntrinsicWidth();
        this.pistolIcon.getLayoutParams().width = this.size.y / 2;
        this.pistolIcon.getLayoutParams().height = (int)(ratio * (this.size.y / 2));
        this.fillLayout = (LinearLayout)this.view.findViewById(R.id.FillLayout);
        (this.fillText = (TextView)this.view.findViewById(R.id.FillText)).setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        this.fillText.setText(LocaleManager.translate("WeaponSet"));
        // Text is a ninth and an eighth of the slot height, e.g. 20 and 22 for
        // height 180.
        this.fillText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.size.y / 9);
        (this.emptyText = (TextView)this.view.findViewById(R.id.EmptyText)).setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        this.emptyText.setText(LocaleManager.translate("WeaponEmpty"));
        this.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.size.y / 8);
        Game.instance.runOnUiThread(new AddSlotViewTask(this));
        // The check is made once here, so a slot built while no fight is active never gets a click
        // listener.
        if (calmevan.cc.fighting.FightManager.getInstance().isActive()) {
            this.view.setOnClickListener(new SlotClickListener(this));
        }
    }
    
    /**
     * Returns the same view as getView.
     */
    public final View getRootView() {
        return this.view;
    }
    
    public final View getView() {
        return this.view;
    }
    
    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
