/*
 * Builds and updates one inventory or shop tile for an Artifact. createView inflates the layout,
 * sizes its parts in proportion to boxWidth and ends by calling bind, which fills the name, image
 * and footer and then calls refreshState. refreshState restyles the header, footer and button from
 * the artifact's current lock state through stylesByState, and shows either a buy price or a Use
 * label. tryBuy consumes a bought item, or purchases an unlocked one and then consumes it, and
 * refreshes the tile. createView must run before bind, refreshState or tryBuy, since those write
 * into the views it creates.
 */
package calmevan.game.huds.objects.primitive;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.player.ItemManager;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.shop.ItemState;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class InventoryBox extends BoxBase {

    // Indexes into the style arrays of stylesByState.
    private static int headerIndex = 0, footerIndex = 1, accentIndex = 2, textColorIndex = 3,
                       boxIndex = 4;
    /**
     * A TreeMap can hold ItemState keys because enums are Comparable by declaration order. Only
     * the six states put below have entries, and refreshState indexes the array for the artifact's
     * current state directly, so that state must be one of them.
     */
    private static Map<ItemState, int[]> stylesByState = new TreeMap<ItemState, int[]>();

    static {

        // Bought, Used and Unlocked share identical styles.
        stylesByState.put(ItemState.Bought,
                new int[] { R.drawable.n_green_header, R.drawable.box_bottom,
                           Color.WHITE, 0xFFFFFFDC, R.drawable.n_market_box_white });
        stylesByState.put(ItemState.Used,
                new int[] { R.drawable.n_green_header, R.drawable.box_bottom,
                           Color.WHITE, 0xFFFFFFDC, R.drawable.n_market_box_white });
        stylesByState.put(ItemState.Unlocked,
                new int[] { R.drawable.n_green_header, R.drawable.box_bottom,
                           Color.WHITE, 0xFFFFFFDC, R.drawable.n_market_box_white });
        // Locked states have 0 as the footer entry, so setBackgroundResource(0) in refreshState
        // clears the footer background.
        stylesByState.put(ItemState.LockedByLevel,
                new int[] { R.drawable.n_lightgray_header, 0,
                           0xFFC7C7C7, 0xFF72180F, R.drawable.n_market_box_gray });
        stylesByState.put(ItemState.LockedByMastery,
                new int[] { R.drawable.n_lightgray_header, 0,
                           0xFFC7C7C7, 0xFF72180F, R.drawable.n_market_box_gray });
        stylesByState.put(ItemState.LockedByReputation,
                new int[] { R.drawable.n_lightgray_header, 0,
                           0xFFC7C7C7, 0xFF72180F, R.drawable.n_market_box_gray });

    }
    private Artifact shopItem;
    protected RelativeLayout root;
    private RelativeLayout headerLayout, mainLayout, footerLayout, footerExtLayout, footerInfoLayout,
            boxLayout;
    private LinearLayout priceLayout;
    private PImageButton button;
    private TextView buttonText, countText, dayText;
    private StrokeTextView priceText;
    private ImageView priceIcon, previewImage, saleImage;
    private RelativeLayout bottomButtonLayout;
    private FrameLayout headerFrame;
    /**
     * purchasable enables the buy price and the sale badge; showBottomButton controls whether the
     * bottom button is visible and whether tryBuy does anything.
     */
    private boolean purchasable, showBottomButton;

    /**
     * Only stores settings; no views exist until createView is called.
     */
    public InventoryBox(int width, Artifact data, boolean purchasable,
                        boolean showBottomButton, WindowDialog2 hud) {
        super(hud);
        boxWidth = width;
        this.data = data;
        this.purchasable = purchasable;
        this.showBottomButton = showBottomButton;
    }

    /**
     * Resolved through the Game singleton on each call, so counts and purchases go to the current
     * level's player.
     */
    private static ItemManager getPlayer() {
        return Game.instance.getLevel().getPlayer().getItemManager();
    }

    @Override
    public final View createView() {
        root = (RelativeLayout) Game.instance.layoutInflater
                .inflate(R.layout.n_inventory_box, null);
        headerLayout = (RelativeLayout) root.findViewById(R.id.box_header);
        mainLayout = (RelativeLayout) root.findViewById(R.id.mainLayout);
        footerLayout = (RelativeLayout) root.findViewById(R.id.box_footer);
        footerExtLayout = (RelativeLayout) root.findViewById(R.id.box_footer_ext);
        footerInfoLayout = (RelativeLayout) root.findViewById(R.id.box_footer_info);
        footerInfoLayout.setBackgroundResource(R.drawable.n_market_box_ammo_frame);
        boxLayout = (RelativeLayout) root.findViewById(R.id.Box);
        button = (PImageButton) root.findViewById(R.id.Button);
        buttonText = (TextView) button.findViewById(R.id.Text);

        bottomButtonLayout = (RelativeLayout) root.findViewById(R.id.BottomButton);

        saleImage = (ImageView) root.findViewById(R.id.saleImage);

        headerFrame = (FrameLayout) headerLayout.findViewById(R.id.Header);
        dayText = (TextView) headerLayout.findViewById(R.id.Day);

        previewImage = (ImageView) mainLayout.findViewById(R.id.image_preview);

        footerLayout.setBackgroundResource(R.drawable.box_bottom);
        // All sizes scale with boxWidth. With a boxWidth of 300 the title text is 300 / 15 = 20
        // px.
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
        dayText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

        // The preview is a square at 0.6 of mainLayout's width as it stands at this point, which
        // is the inflated value, since that width is set only further down.
        previewImage.getLayoutParams().height = previewImage.getLayoutParams().width = (int)(mainLayout.getLayoutParams().width*0.6);

        buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07f);
        // A negative top padding lifts the label. At a width of 300 this is -(4.5 + 5) = -9.5,
        // which the int cast truncates to -9.
        buttonText.setPadding(0, -(int)(boxWidth * 0.015f + 5), 0, 0);
        buttonText.setText(LocaleManager.translate("Use"));
        ((FrameLayout.LayoutParams) buttonText.getLayoutParams()).gravity = Gravity.CENTER;
        priceLayout = new LinearLayout(Game.instance);
        priceIcon = new ImageView(Game.instance);
        priceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        priceText = new StrokeTextView(Game.instance);
        priceText.setTextColor(Color.WHITE);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07f);
        priceText.setPadding(3, -(int)(boxWidth * 0.015f), 0, 0);
        priceText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        priceText.setGravity(Gravity.CENTER);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        // At a width of 300 the price icon is 30 by 30 px and the price text is 66 by 30 px.
        priceLayout.addView(priceIcon, (int)(boxWidth * 0.1), (int)(boxWidth * 0.1));
        priceLayout.addView(priceText, (int)(boxWidth * 0.22), (int)(boxWidth * 0.1));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The -7 bottom margin lets the price row sit 7 px below the button's bottom edge.
        params.setMargins(0, 0, 0, -7);
        button.addView(priceLayout, params);
        ((FrameLayout.LayoutParams)priceLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // At a width of 300 the side padding is 7 px on each side.
        root.setPadding(boxWidth / 40, 0, boxWidth / 40, 0);
        boxLayout.getLayoutParams().height = boxWidth - 17;
        bottomButtonLayout.setPadding(0, 11, 0, 0);

        headerFrame.getLayoutParams().height = boxWidth / 5;

        ViewGroup.LayoutParams headerFrameParams = headerFrame.getLayoutParams(),
                headerParams = headerLayout.getLayoutParams(),
                mainParams = mainLayout.getLayoutParams(),
                footerExtParams = footerExtLayout.getLayoutParams(),
                buttonParams = button.getLayoutParams(),
                bottomButtonParams = bottomButtonLayout.getLayoutParams(),
                footerParams = footerLayout.getLayoutParams();

        // One shared width keeps the header, main area, footers and buttons aligned in a single
        // column, for example 180 px when boxWidth is 300.
        final int width = (int) (boxWidth * 0.6);
        footerParams.width = width;
        bottomButtonParams.width = width;
        buttonParams.width = width;
        footerExtParams.width = width;
        mainParams.width = width;
        headerParams.width = width;
        headerFrameParams.width = width;

        // At a width of 300 the footer is 60 px tall, the extended footer 105 px, and the info
        // frame 60 by 30 px.
        footerLayout.getLayoutParams().height = (int) (boxWidth * 0.2);
        footerExtLayout.getLayoutParams().height = (int) (boxWidth * 0.35);
        footerInfoLayout.getLayoutParams().width = (int)(boxWidth*0.2);
        footerInfoLayout.getLayoutParams().height = (int)(boxWidth*0.1);

        // This count label lives in footerInfoLayout rather than footerLayout, so the
        // removeAllViews call in bind leaves it in place, and refreshState rewrites it as "x" plus
        // the item count.
        countText = new TextView(Game.instance);
        countText.setTextColor(0xFF403902);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(boxWidth * 0.06));
        countText.setGravity(Gravity.CENTER);
        footerInfoLayout.addView(countText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        footerLayout.setPadding(0, (int)(boxWidth*0.05), 0, 0);

        // At a width of 300 the badge is 75 by 75 px and is shifted by -12 px on both axes, so it
        // overhangs the box's top-left corner.
        saleImage.getLayoutParams().height = saleImage.getLayoutParams().width = (int)(boxWidth*0.25);
        ((RelativeLayout.LayoutParams) saleImage.getLayoutParams()).setMargins((int)(-boxWidth*0.04), (int)(-boxWidth*0.04), 0, 0);

        // The press action is handed this box.
        button.setPressAction(new PerformClickRunnable(this));

        // Called last because bind and refreshState write into the views set up above.
        bind(data);
        return root;
    }

    @Override
    public final void bind(Object rbox) {
        // The cast means bind accepts only an Artifact; any other object throws
        // ClassCastException.
        shopItem = (Artifact) rbox;

        dayText.setText(LocaleManager.translate(shopItem.name));
        // If loading the image fails, the error is logged and the preview is left as it was, so
        // the rest of bind still runs.
        try {
        previewImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir +
                Paths.interfaceDir + shopItem.image));
        } catch (Exception e) {
            Logger.error("Error", e.toString(), e);
        }

        // Cleared first, so that binding again replaces the footer content instead of stacking it.
        footerLayout.removeAllViews();
        Log.d("FOOTER", "cleared");

        // Energy row: at a width of 300 the icon is 60 by 60 px, and the "+energy" text is 93 by
        // 60 px with a size of 33 px.
        if(shopItem.hasEnergy()) {
            Log.d("FOOTER","loading as booster");
            LinearLayout countLayout = new LinearLayout(Game.instance);
            ImageView icon = new ImageView(Game.instance);
            StrokeTextView countText = new StrokeTextView(Game.instance);
            icon.setImageResource(R.drawable.resourses_energy);
            icon.setVisibility(View.VISIBLE);
            countText.setText("+" + shopItem.energy);
            countText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            countText.setTextColor(Color.WHITE);
            // A stroke colour is set only for Bought and Unlocked; other states keep the label's
            // default stroke.
            switch(shopItem.getLockState()) {
                case Bought:
                    countText.setStrokeColor(0xFF477008);
                    break;
                case Unlocked:
                    countText.setStrokeColor(0xFFAFAAA6);
            }
            countText.setPadding(0, 0, boxWidth / 30, 0);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 9);
            countText.setText("+" + shopItem.energy);
            countText.setGravity(Gravity.CENTER);
            countLayout.addView(icon);
            countLayout.addView(countText);
            icon.getLayoutParams().height = icon.getLayoutParams().width = boxWidth / 5;
            countText.getLayoutParams().height = boxWidth / 5;
            countText.getLayoutParams().width = (int)(boxWidth / 3.2);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both the width and the height.
            footerLayout.addView(countLayout, -2, -2);
            ((RelativeLayout.LayoutParams) countLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        // Not exclusive with the energy block, so an item with energy that is also premium gets
        // both the energy row and the hint text in the footer.
        if(shopItem.isPremium()) {
            Log.d("FOOTER","loading as booster");
            TextView infoText = new TextView(Game.instance);
            // Four artifact ids have fixed hint keys. Any other id looks up "itemHint" plus the
            // id, for example "itemHint500", and its translation is used only if it differs from
            // the key itself; otherwise the text stays empty.
            switch(shopItem.artifactId) {
                case 819:
                    infoText.setText(LocaleManager.translate("alertSWATItemHint"));
                    break;
                case 818:
                    infoText.setText(LocaleManager.translate("alertFBIItemHint"));
                    break;
                case 816:
                    infoText.setText(LocaleManager.translate("alertPoliceItemHint"));
                    break;
                case 820:
                    infoText.setText(LocaleManager.translate("alertFBIOneJob"));
                    break;
                default:
                    if(!LocaleManager.translate("itemHint" + shopItem.artifactId).equals("itemHint" + shopItem.artifactId))
                        infoText.setText(LocaleManager.translate("itemHint" + shopItem.artifactId));
                    break;
            }
            infoText.setGravity(Gravity.CENTER);
            infoText.setTextColor(Color.WHITE);
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
            infoText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            footerLayout.addView(infoText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) infoText.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } footerLayout.invalidate();
        refreshState(shopItem.getLockState());
    }

    @Override
    public final void refreshState(ItemState rstate) {

        // The rstate argument is not read; the state is read again from the bound artifact, so the
        // tile always follows shopItem.
        final ItemState state = shopItem.getLockState();

        headerFrame.setBackgroundResource(stylesByState.get(state)[headerIndex]);
        dayText.setTextColor(stylesByState.get(state)[textColorIndex]);
        footerLayout.setBackgroundResource(
                stylesByState.get(state)[footerIndex]);

        // This is the default button face set before the switch. States with no case there (Used
        // and the locked ones) keep it, along with whatever button text, padding and price-row
        // visibility were set before.
        button.setNormalResource(R.drawable.n_btn_thx);

        // The count is re-queried on every refresh, so the tile reflects items consumed through
        // tryBuy.
        countText.setText("x" + getPlayer().getItemCount(shopItem.artifactId));

        if (showBottomButton) bottomButtonLayout.setVisibility(View.VISIBLE);
        else bottomButtonLayout.setVisibility(View.INVISIBLE);

        // A null result means no sale, and the price multiplier then falls back to 1.
        final Sale sale = MarketManager
                .findMarketSale(shopItem.artifactId);

        switch (state) {
            case Unlocked:
                // The price is priceMoney2 times the sale's buyPrice, rounded up. For example, 10
                // × 0.75 = 7.5 is shown as 8.
                if(purchasable) {
                buttonText.setText(LocaleManager.translate("BuyFor"));
                buttonText.setPadding(0, -(int)(boxWidth * 0.015f + 5), 0, 0);
                ((FrameLayout.LayoutParams)buttonText.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                button.setNormalResource(R.drawable.n_btn_ok);
                    priceLayout.setVisibility(View.VISIBLE);
                    priceIcon.setImageResource(R.drawable.resourses_money2_ico);
                    priceText.setText("" + (int) Math.ceil(shopItem.priceMoney2
                            * (sale != null ? sale.buyPrice : 1)));
                    break;
                }
                // Not buyable here: falls through and is shown like a bought item.
            case Bought:
                buttonText.setText(LocaleManager.translate("Use"));
                buttonText.setPadding(0, -(int)(boxWidth * 0.015f), 0, 0);
                ((FrameLayout.LayoutParams)buttonText.getLayoutParams()).gravity = Gravity.CENTER;
                button.setNormalResource(R.drawable.n_btn_thx);
                priceLayout.setVisibility(View.INVISIBLE);
                break;
        } if(purchasable) {
            if(sale == null || sale.buyPrice >= 1)
                saleImage.setImageResource(0);
            else saleImage.setImageResource(R.drawable.sale_ico);

        } footerLayout.requestLayout();
    }

    @Override
    public final boolean tryBuy() {
        // Stays false unless consumeItem succeeds; it also stays false when the bottom button is
        // hidden, in a locked or Used state, or when a purchase fails.
        boolean presult = false;

        if (showBottomButton) {
            switch (shopItem.getLockState()) {
                case Bought:
                    presult = getPlayer().consumeItem(shopItem.artifactId);
                    break;
                case Unlocked:
                    // The item is consumed only after the purchase succeeds; purchase and
                    // consumption are both attempted in the same call.
                    if(purchasable && PurchaseHelper.tryPurchaseById(shopItem.artifactId)) {
                        presult = getPlayer().consumeItem(shopItem.artifactId);
                    } break;
            } try{
                refreshState(shopItem.getLockState());
            }catch(Exception e){}
        }
        return presult;
    }
}
