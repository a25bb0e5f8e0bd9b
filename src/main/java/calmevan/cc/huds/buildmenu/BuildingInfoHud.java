package calmevan.cc.huds.buildmenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.timer.ScheduledTask;

/**
 * Single-instance info window for one building: picture, active contract, level star, and
 * demolish, move, contracts and upgrade buttons.
 */
public final class BuildingInfoHud extends ScreenWindow {
    private static BuildingInfoHud instance;
    private PFooterButton buyBtn;
    BuildingData contract;
    private RelativeLayout box;
    private ImageView image;
    private int boxInnerHeight;
    boolean animated = true;
    private ScheduledTask timer;

    private BuildingInfoHud(BuildingData buildingData) {
        this.contract = buildingData;
        setHeaderHeight(screenSize.y / 8);
        this.footerLayout.getLayoutParams().height = screenSize.y / 6;
        setTitle(LocaleManager.translate(this.contract.getTitleKey()));
        Game.instance.getLayoutInflater().inflate(R.layout.biw_content, this.contentLayout);
        this.contentLayout.setBackgroundDrawable(makeBackground());
        this.box = (RelativeLayout) this.contentLayout.findViewById(R.id.box);
        this.image = (ImageView) this.contentLayout.findViewById(R.id.image);
        this.contentLayout.findViewById(R.id.info);
        // With Screen.y 720: (720 - 90 - 102) * 0.9 = 475.2, so the box is 475 px high.
        this.box.getLayoutParams().height = (int) (((double) ((screenSize.y - (screenSize.y / 8)) - (screenSize.y / 7))) * 0.9d);
        this.box.getLayoutParams().width = (int) (((double) screenSize.x) * 0.9d);
        // Inner height drops the box's vertical padding and Screen.y / 10; with 475, no padding
        // and 720 high: 475 - 72 = 403. Most sizes below are fractions of this value.
        this.boxInnerHeight = (((this.box.getLayoutParams().height - this.box.getPaddingTop()) - this.box.getPaddingBottom()) - (screenSize.y / 10));
        this.image.getLayoutParams().width = (int) (((double) screenSize.x) / 2.5d);
        // Any failure loading the picture leaves the image empty while the rest of the window is
        // still built.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = Game.ioBuffer;
            options.inScaled = false;
            Bitmap bitmap = TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + "citybuilder/" + this.contract.getImageName() + ".jpg");
            this.image.setPadding(0, this.boxInnerHeight / 10, 0, this.boxInnerHeight / 15);
            this.image.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams layoutParams2;
        // A running contract fills the info rows; without one, a "no active contracts" message is
        // shown instead.
        if (this.contract.getBuildingDef() != null) {
            RelativeLayout relativeLayout2 = (RelativeLayout) this.box.findViewById(R.id.iconframe);
            ImageView imageView = (ImageView) this.box.findViewById(R.id.icon);
            layoutParams = (RelativeLayout.LayoutParams) relativeLayout2.getLayoutParams();
            layoutParams.width = this.boxInnerHeight / 3;
            layoutParams.height = this.boxInnerHeight / 3;
            layoutParams.setMargins(this.boxInnerHeight / 25, this.boxInnerHeight / 25, this.boxInnerHeight / 25, this.boxInnerHeight / 25);
            relativeLayout2.setBackgroundResource(R.drawable.contract_pl);
            // The icon file name is the definition's description with ".png" swapped for ".jpg".
            imageView.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other/contract_icons/" + this.contract.getBuildingDef().definition.description.replace(".png", ".jpg")));
            imageView.getLayoutParams().width = this.boxInnerHeight / 3;
            imageView.getLayoutParams().height = this.boxInnerHeight / 3;
            TextView createInfoItem = createInfoItem(R.id.item1, 0);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            spannableStringBuilder.append(LocaleManager.translate("Contract")).append(":  ").append(LocaleManager.translate(this.contract.getBuildingDef().definition.name));
            createInfoItem.setText(spannableStringBuilder);
            createInfoItem = createInfoItem(R.id.item4, 0);
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("");
            spannableStringBuilder2.append(LocaleManager.translate("Profit")).append(":  @");
            long bonus = this.contract.getBuildingDef().definition.getBonus();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) Game.instance.getResources().getDrawable(R.drawable.resourses_money1_ico);
            bitmapDrawable.setBounds(0, 0, this.boxInnerHeight / 9, this.boxInnerHeight / 9);
            // The negative inset draws the coin beyond its bounds by boxInnerHeight / 60 on each
            // side, about 6 px at 403.
            Drawable inset = new InsetDrawable(bitmapDrawable, -this.boxInnerHeight / 60);
            inset.setBounds(0, 0, this.boxInnerHeight / 9, this.boxInnerHeight / 9);
            // The trailing "@" is replaced by the coin icon
            spannableStringBuilder2.setSpan(new ImageSpan(inset, 1), spannableStringBuilder2.length() - 1, spannableStringBuilder2.length(), 33);
            // Marks where the amount starts, so the colour and size spans below cover only " "
            // plus the bonus.
            int length = spannableStringBuilder2.length();
            spannableStringBuilder2.append(" ").append(String.valueOf(bonus));
            spannableStringBuilder2.setSpan(new ForegroundColorSpan(-13270528), length, spannableStringBuilder2.length(), 33);
            spannableStringBuilder2.setSpan(new RelativeSizeSpan(1.1f), length, spannableStringBuilder2.length(), 33);
            createInfoItem.setText(spannableStringBuilder2);
            // This row is shifted right by boxInnerHeight / 3, the icon frame's width.
            createInfoItem = createInfoItem(R.id.item3, this.boxInnerHeight / 3);
            createInfoItem.setPadding(createInfoItem.getPaddingLeft() + (this.boxInnerHeight / 10), createInfoItem.getPaddingTop(), createInfoItem.getPaddingRight(), createInfoItem.getPaddingBottom());
            createInfoItem.setTextSize(0, (float) (this.boxInnerHeight / 10));
            createInfoItem.setTextColor(-2935296);
            createInfoItem.setText(this.contract.getBuildingDef().getRemainingTime());
            // RefreshCallback updates the remaining-time row. The timer exists only in this
            // branch, so dismiss checks it for null.
            this.timer = Game.instance.getTaskPool().scheduleRepeating(new RefreshCallback(this, createInfoItem), 1000);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            TextView textView = new TextView(getContext());
            textView.setText(LocaleManager.translate("NoActiveContracts"));
            textView.setTextSize(0, (float) (this.boxInnerHeight / 13));
            textView.setPadding(this.boxInnerHeight / 25, 0, 0, this.boxInnerHeight / 3);
            textView.setTextColor(-11579058);
            textView.setGravity(16);
            textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            // RelativeLayout rules: align parent left, top with the image, parent bottom, and stay
            // left of the image.
            layoutParams.addRule(9, -1);
            layoutParams.addRule(6, this.image.getId());
            layoutParams.addRule(12, -1);
            layoutParams.addRule(0, this.image.getId());
            this.box.addView(textView, layoutParams);
        }
        FrameLayout frameLayout = (FrameLayout) this.box.findViewById(R.id.star);
        StrokeTextView strokeTextView = (StrokeTextView) this.box.findViewById(R.id.levelD);
        StrokeTextView strokeTextView2 = (StrokeTextView) this.box.findViewById(R.id.levelText);
        frameLayout.getLayoutParams().height = this.boxInnerHeight / 5;
        frameLayout.getLayoutParams().width = this.boxInnerHeight / 5;
        ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, this.boxInnerHeight / 18, this.boxInnerHeight / 4, 0);
        frameLayout.setBackgroundResource(R.drawable.resourses_exp_without);
        // The star shows the building's count as its level.
        strokeTextView.setText(String.valueOf(this.contract.getCount()));
        strokeTextView.setTextSize(0, ((float) this.boxInnerHeight) / 10.0f);
        strokeTextView.setTextColor(-16565388);
        strokeTextView.setStrokeColor(-338340);
        strokeTextView.setPadding(-this.boxInnerHeight / 50, -this.boxInnerHeight / 25, 0, 0);
        strokeTextView.setGravity(17);
        strokeTextView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        strokeTextView2.setText(LocaleManager.translate("level") + " ");
        strokeTextView2.setTextSize(0, (float) (this.boxInnerHeight / 11));
        strokeTextView2.setPadding(0, -this.boxInnerHeight / 30, 0, 0);
        strokeTextView2.setTextColor(-8959704);
        strokeTextView2.setStrokeColor(-789052);
        strokeTextView2.setStrokeWidth(1);
        strokeTextView2.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        PFooterButton buttonLeft = new PFooterButton(Game.instance);
        buttonLeft.setButtonBackground(R.drawable.n_btn_del);
        buttonLeft.setMarkerVisible(false);
        // Demolish button: a third-and-a-bit of the screen wide (720 / 3.5 = 205 at 720 wide),
        // aligned to the parent's right.
        layoutParams2 = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), -1);
        layoutParams2.addRule(11, -1);
        layoutParams2.rightMargin = screenSize.x / 24;
        buttonLeft.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
        this.footerLayout.addView(buttonLeft, layoutParams2);
        // Button text scale, e.g. 403 * 1.25 = 503; title size 503 / 15 = 33 px.
        int i = (int) (((double) this.boxInnerHeight) * 1.25d);
        // A positive category adds a price under the title; without it the title is centred alone.
        if (this.contract.getCategory() > 0) {
            LinearLayout priceLayout = new LinearLayout(Game.instance);
            ImageView priceIcon = new ImageView(Game.instance);
            priceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            StrokeTextView priceText = new StrokeTextView(Game.instance);
            priceText.setTextColor(-1);
            priceText.setTextSize(0, ((float) i) * 0.07f);
            priceText.setPadding(3, -((int) (((float) i) * 0.015f)), 0, 0);
            priceText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            priceText.setGravity(17);
            priceText.setStrokeColor(-6148096);
            priceLayout.setOrientation(0);
            priceLayout.addView(priceIcon, (int) (((double) i) * 0.1d), (int) (((double) i) * 0.1d));
            priceLayout.addView(priceText, (int) (((double) i) * 0.22d), (int) (((double) i) * 0.1d));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams3.setMargins(0, 0, 0, -7);
            buttonLeft.getButton().addView(priceLayout, layoutParams3);
            buttonLeft.getTitleView().setPadding(0, -((int) ((((float) i) * 0.01f) + 5.0f)), 0, 0);
            ((FrameLayout.LayoutParams) priceLayout.getLayoutParams()).gravity = 81;
            ((FrameLayout.LayoutParams) buttonLeft.getTitleView().getLayoutParams()).gravity = 49;
            priceText.setText("" + this.contract.getCategory());
            priceIcon.setImageResource(R.drawable.resourses_money1_ico);
        } else {
            ((FrameLayout.LayoutParams) buttonLeft.getTitleView().getLayoutParams()).gravity = 17;
        }
        buttonLeft.getTitleView().setTextSize(0, (float) (i / 15));
        buttonLeft.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        buttonLeft.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        buttonLeft.getTitleView().setStrokeColor(-6148096);
        buttonLeft.getTitleView().setTextColor(-1);
        buttonLeft.setButtonBackground(R.drawable.n_btn_del);
        // Gravity and title text follow the same category test as the price row above; keep them
        // in step.
        if (this.contract.getCategory() > 0) {
            buttonLeft.getTitleView().setGravity(48);
        } else {
            buttonLeft.getTitleView().setGravity(17);
        }
        if (this.contract.getCategory() > 0) {
            buttonLeft.getTitleView().setText(LocaleManager.translate("DemolishFor"));
        } else {
            buttonLeft.getTitleView().setText(LocaleManager.translate("Demolish"));
        }
        // The demolish, move, contracts and upgrade buttons each get their own task.
        buttonLeft.setButtonAction(new DemolishTask(this));
        PFooterButton buttonRight = new PFooterButton(Game.instance);
        buttonRight.setButtonBackground(R.drawable.n_btn_thx);
        buttonRight.setMarkerVisible(false);
        layoutParams = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), -1);
        // 14 centres the move button horizontally between the other two footer buttons.
        layoutParams.addRule(14, -1);
        buttonRight.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
        this.footerLayout.addView(buttonRight, layoutParams);
        i = (int) (((double) this.boxInnerHeight) * 1.25d);
        ((FrameLayout.LayoutParams) buttonRight.getTitleView().getLayoutParams()).gravity = 17;
        buttonRight.getTitleView().setPadding(0, -((int) ((((float) i) * 0.01f) + 5.0f)), 0, 0);
        buttonRight.getTitleView().setTextSize(0, (float) (i / 15));
        buttonRight.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        buttonRight.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        buttonRight.getTitleView().setTextColor(-1);
        buttonRight.setButtonBackground(R.drawable.n_btn_thx);
        buttonRight.getTitleView().setGravity(17);
        buttonRight.getTitleView().setText(LocaleManager.translate("MoveBuilding"));
        buttonRight.getTitleView().setStrokeColor(-4159699);
        buttonRight.setButtonAction(new UpgradeTask(this));
        this.buyBtn = new PFooterButton(Game.instance);
        this.buyBtn.setButtonBackground(R.drawable.n_btn_ok);
        this.buyBtn.setMarkerVisible(false);
        this.buyBtn.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
        StrokeTextView strokeTextView4 = new StrokeTextView(getContext());
        strokeTextView4.setText(LocaleManager.translate("Contracts"));
        strokeTextView4.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        strokeTextView4.setTextSize(0, (float) (this.boxInnerHeight / 12));
        strokeTextView4.setStrokeColor(-10318323);
        // This id is the anchor for the icon's right-of rule below; both must stay equal.
        strokeTextView4.setId(1234);
        strokeTextView4.setPadding(0, this.boxInnerHeight / 50, this.boxInnerHeight / 10, 0);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(13, -1);
        this.buyBtn.addView(strokeTextView4, layoutParams4);
        ImageView contractIcon = new ImageView(getContext());
        contractIcon.setImageResource(R.drawable.ico_cntrct);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(this.boxInnerHeight / 5, this.boxInnerHeight / 5);
        // Placed to the right of the label with id 1234
        iconParams.addRule(1, 1234);
        iconParams.addRule(15, -1);
        // A negative margin pulls the icon back over the label's right padding: -403 / 7.5 = -53
        // px.
        iconParams.leftMargin = (int) (((double) (-this.boxInnerHeight)) / 7.5d);
        this.buyBtn.addView(contractIcon, iconParams);
        layoutParams4 = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), this.footerLayout.getLayoutParams().height);
        layoutParams4.addRule(13, -1);
        RelativeLayout relativeLayout3 = (RelativeLayout) this.box.findViewById(R.id.buttonBox);
        relativeLayout3.getLayoutParams().height = (int) (((double) this.boxInnerHeight) / 2.6d);
        relativeLayout3.setPadding(this.boxInnerHeight / 20, 0, 0, 0);
        relativeLayout3.addView(this.buyBtn, layoutParams4);
        this.buyBtn.setButtonAction(new DismissTask2(this));
        // The upgrade button is shown only below the template's maximum level. The cast requires
        // the contract to be a ContractSprite.
        if (this.contract.getCount() < ((ContractSprite) this.contract).getMaxLevel()) {
            PFooterButton pFooterButton = new PFooterButton(Game.instance);
            pFooterButton.setButtonBackground(R.drawable.n_btn_thx);
            pFooterButton.setMarkerVisible(false);
            layoutParams2 = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), -1);
            // 9 aligns to the parent's left, leaving the right side to the demolish button.
            layoutParams2.addRule(9, -1);
            layoutParams2.leftMargin = screenSize.x / 24;
            pFooterButton.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
            this.footerLayout.addView(pFooterButton, layoutParams2);
            i = (int) (((double) this.boxInnerHeight) * 1.25d);
            LinearLayout upgradePriceLayout = new LinearLayout(Game.instance);
            ImageView upgradePriceIcon = new ImageView(Game.instance);
            upgradePriceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            StrokeTextView upgradePriceText = new StrokeTextView(Game.instance);
            upgradePriceText.setTextColor(-1);
            upgradePriceText.setTextSize(0, ((float) i) * 0.07f);
            upgradePriceText.setPadding(3, -((int) (((float) i) * 0.015f)), 0, 0);
            upgradePriceText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            upgradePriceText.setGravity(17);
            upgradePriceText.setStrokeColor(-4159699);
            upgradePriceLayout.setOrientation(0);
            upgradePriceLayout.addView(upgradePriceIcon, (int) (((double) i) * 0.1d), (int) (((double) i) * 0.1d));
            upgradePriceLayout.addView(upgradePriceText, (int) (((double) i) * 0.22d), (int) (((double) i) * 0.1d));
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams5.setMargins(0, 0, 0, -7);
            pFooterButton.getButton().addView(upgradePriceLayout, layoutParams5);
            pFooterButton.getTitleView().setPadding(0, -((int) ((((float) i) * 0.01f) + 5.0f)), 0, 0);
            ((FrameLayout.LayoutParams) upgradePriceLayout.getLayoutParams()).gravity = 81;
            ((FrameLayout.LayoutParams) pFooterButton.getTitleView().getLayoutParams()).gravity = 49;
            pFooterButton.getTitleView().setTextSize(0, (float) (i / 15));
            pFooterButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            pFooterButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            pFooterButton.getTitleView().setStrokeColor(-4159699);
            pFooterButton.getTitleView().setTextColor(-1);
            pFooterButton.setButtonBackground(R.drawable.n_btn_thx);
            pFooterButton.getTitleView().setGravity(48);
            // Uses the player's level refreshed in show(). At or above the required level, a gold
            // cost shows getSlot with the gold icon, otherwise getBuildTime with the coin icon.
            if (this.contract.getOptionalLevel().intValue() <= Game.instance.getLevel().getPlayer().appearance.getLevel()) {
                if (this.contract.getCostGold() > 0) {
                    upgradePriceText.setText(String.valueOf(this.contract.getSlot()));
                    upgradePriceIcon.setImageResource(R.drawable.resourses_money2_ico);
                } else {
                    upgradePriceText.setText(String.valueOf(this.contract.getBuildTime()));
                    upgradePriceIcon.setImageResource(R.drawable.resourses_money1_ico);
                }
            } else {
                // Below the required level the price is getBuildTime / 50 in gold, with integer
                // division: 1000 gives 20, anything under 50 gives 0.
                upgradePriceText.setText(String.valueOf(this.contract.getBuildTime() / 50));
                upgradePriceIcon.setImageResource(R.drawable.resourses_money2_ico);
            }
            pFooterButton.getTitleView().setText(LocaleManager.translate("Upgrade"));
            pFooterButton.setButtonAction(new LevelUpTask(this));
        }
        // Padding is footer height / 25 on left, right and bottom: 120 / 25 = 4 px at 720 high.
        this.footerLayout.setPadding(this.footerLayout.getLayoutParams().height / 25, 0, this.footerLayout.getLayoutParams().height / 25, this.footerLayout.getLayoutParams().height / 25);
    }

    /**
     * Sizes an info row from the layout and returns its text view. i2 is added to the row's
     * existing left margin, so a second call on the same row shifts it again.
     */
    private TextView createInfoItem(int i, int i2) {
        RelativeLayout relativeLayout = (RelativeLayout) this.box.findViewById(i);
        // Row height is a fifth of the inner height (80 at 403); the background takes 90% of it.
        relativeLayout.getLayoutParams().height = this.boxInnerHeight / 5;
        FrameLayout frameLayout = (FrameLayout) relativeLayout.findViewById(R.id.bg);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.text);
        frameLayout.getLayoutParams().height = (int) (((double) relativeLayout.getLayoutParams().height) * 0.9d);
        textView.setPadding(this.boxInnerHeight / 25, 0, this.boxInnerHeight / 10, 0);
        textView.setTextSize(0, (float) (this.boxInnerHeight / 11));
        // 19 is left with vertical centre.
        textView.setGravity(19);
        textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textView.getLayoutParams().height = relativeLayout.getLayoutParams().height;
        ((RelativeLayout.LayoutParams) relativeLayout.getLayoutParams()).leftMargin += i2;
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).topMargin = -this.boxInnerHeight / 40;
        return textView;
    }

    public static void show(BuildingData buildingData) {
        if (instance == null) {
            // Stats are refreshed before the constructor, which compares the player's level with
            // the contract's required level.
            HudManager.refreshPanels();
            // If a window already exists, the new buildingData is ignored and the existing one
            // reopens.
            instance = new BuildingInfoHud(buildingData);
        }
        instance.display();
    }

    @Override
    public final void onDismissed() {
        instance = null;
    }

    @Override
    public final void dismiss() {
        // The timer is set only when a contract was running, so it can be null here.
        if (this.timer != null) {
            Game.instance.getTaskPool().removeTask(this.timer);
        }
        super.dismiss();
    }
}
