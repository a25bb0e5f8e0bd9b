/*
 * Builds a full-screen window describing one building: its picture, either its running contract
 * (name, profit and a live remaining time) or a no-contract note, its level star, and footer
 * buttons to demolish, move and, below the maximum level, upgrade. Every size comes from
 * screenSize, mostly as a fraction of boxInnerHeight, which the constructor computes once before
 * sizing any child. One window at a time is kept in the static instance. show builds a window only
 * when none exists, onDismissed clears it, and dismiss stops the once-a-second refresh task that
 * the contract branch starts. Button actions are separate Runnable classes that receive this
 * window.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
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
 * Only the private constructor creates this class, and only show calls it, so callers always go
 * through show.
 */
public final class BuildingInfoHud extends ScreenWindow {
    /**
     * Current window, or null. show reuses it and onDismissed resets it, so calling show again
     * while the window is open redisplays the same window.
     */
    private static BuildingInfoHud instance;
    private PFooterButton contractsButton;
    /**
     * Building being described; every text, price and button choice in the constructor reads from
     * it.
     */
    BuildingData contract;
    private RelativeLayout box;
    private ImageView image;
    private int boxInnerHeight;
    boolean animated = true;
    /**
     * Repeating refresh task; it stays null when the building has no running contract, which is
     * why dismiss checks it.
     */
    private ScheduledTask timer;

    /**
     * Lays everything out in one pass. boxInnerHeight must be set before the icon, info rows, star
     * and buttons are sized, because each of them reads it.
     */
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
        // Box height is 90% of what remains after subtracting screenSize.y/8 and screenSize.y/7;
        // for a 720 px tall screen, 720 - 90 - 102 = 528, and 528 times 0.9 gives 475.
        this.box.getLayoutParams().height = (int) (((double) ((screenSize.y - (screenSize.y / 8)) - (screenSize.y / 7))) * 0.9d);
        this.box.getLayoutParams().width = (int) (((double) screenSize.x) * 0.9d);
        // Usable box height is the box height less its vertical padding and a further
        // screenSize.y/10; with zero padding and the 720 px example, 475 - 72 = 403, the value
        // used by the examples below.
        this.boxInnerHeight = (((this.box.getLayoutParams().height - this.box.getPaddingTop()) - this.box.getPaddingBottom()) - (screenSize.y / 10));
        // The picture takes 40% of the screen width; a 1280 px wide screen gives 512 px.
        this.image.getLayoutParams().width = (int) (((double) screenSize.x) / 2.5d);
        // Any exception while loading or placing the picture is caught and ignored, so the window
        // still opens without it.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = Game.ioBuffer;
            options.inScaled = false;
            // The picture is a .jpg in the citybuilder folder under the interface graphics
            // directory, named by getImageName.
            Bitmap bitmap = TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + "citybuilder/" + this.contract.getImageName() + ".jpg");
            // Padding above the picture is a tenth of boxInnerHeight and below it a fifteenth: 40
            // px and 26 px for 403.
            this.image.setPadding(0, this.boxInnerHeight / 10, 0, this.boxInnerHeight / 15);
            this.image.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams layoutParams2;
        // A non-null getBuildingDef means a contract is running; the null case gets only a text
        // note in place of the icon and the info rows.
        if (this.contract.getBuildingDef() != null) {
            RelativeLayout iconFrame = (RelativeLayout) this.box.findViewById(R.id.iconframe);
            ImageView iconView = (ImageView) this.box.findViewById(R.id.icon);
            layoutParams = (RelativeLayout.LayoutParams) iconFrame.getLayoutParams();
            // The icon frame is a square a third of boxInnerHeight (134 px for 403), with equal
            // margins of a twenty-fifth on every side.
            layoutParams.width = this.boxInnerHeight / 3;
            layoutParams.height = this.boxInnerHeight / 3;
            layoutParams.setMargins(this.boxInnerHeight / 25, this.boxInnerHeight / 25, this.boxInnerHeight / 25, this.boxInnerHeight / 25);
            iconFrame.setBackgroundResource(R.drawable.contract_pl);
            // The icon file reuses the contract definition's description, with .png swapped for
            // .jpg, looked up under other/contract_icons.
            iconView.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other/contract_icons/" + this.contract.getBuildingDef().definition.description.replace(".png", ".jpg")));
            iconView.getLayoutParams().width = this.boxInnerHeight / 3;
            iconView.getLayoutParams().height = this.boxInnerHeight / 3;
            // item1 and item4 get no left shift. item3 is shifted by boxInnerHeight/3, which
            // equals the icon frame's width (see createInfoItem).
            TextView infoText = createInfoItem(R.id.item1, 0);
            SpannableStringBuilder contractText = new SpannableStringBuilder("");
            contractText.append(LocaleManager.translate("Contract")).append(":  ").append(LocaleManager.translate(this.contract.getBuildingDef().definition.name));
            infoText.setText(contractText);
            infoText = createInfoItem(R.id.item4, 0);
            SpannableStringBuilder profitText = new SpannableStringBuilder("");
            profitText.append(LocaleManager.translate("Profit")).append(":  @");
            long bonus = this.contract.getBuildingDef().definition.getBonus();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) Game.instance.getResources().getDrawable(R.drawable.resourses_money1_ico);
            bitmapDrawable.setBounds(0, 0, this.boxInnerHeight / 9, this.boxInnerHeight / 9);
            // A negative inset lets the coin draw beyond its bounds by boxInnerHeight/60 on each
            // side (6 px for 403), while the span still measures the boxInnerHeight/9 box (44 px).
            Drawable inset = new InsetDrawable(bitmapDrawable, -this.boxInnerHeight / 60);
            inset.setBounds(0, 0, this.boxInnerHeight / 9, this.boxInnerHeight / 9);
            // The trailing "@" is replaced by the coin icon
            profitText.setSpan(new ImageSpan(inset, ImageSpan.ALIGN_BASELINE), profitText.length() - 1, profitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Marks where the number starts, so the colour and 1.1x size spans cover only the
            // space and the bonus, not the label or the icon.
            int length = profitText.length();
            profitText.append(" ").append(String.valueOf(bonus));
            profitText.setSpan(new ForegroundColorSpan(-13270528), length, profitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            profitText.setSpan(new RelativeSizeSpan(1.1f), length, profitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText.setText(profitText);
            // The remaining-time row uses larger text in its own colour, plus extra left padding
            // of boxInnerHeight/10.
            infoText = createInfoItem(R.id.item3, this.boxInnerHeight / 3);
            infoText.setPadding(infoText.getPaddingLeft() + (this.boxInnerHeight / 10), infoText.getPaddingTop(), infoText.getPaddingRight(), infoText.getPaddingBottom());
            infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.boxInnerHeight / 10));
            infoText.setTextColor(-2935296);
            infoText.setText(this.contract.getBuildingDef().getRemainingTime());
            // Every 1000 ms, RefreshCallback runs with this window and the time text view; the
            // handle is kept so dismiss can remove the task.
            this.timer = Game.instance.getTaskPool().scheduleRepeating(new RefreshCallback(this, infoText), 1000);
        } else {
            // With no contract, a wrapped text view fills the space left of the picture, from the
            // picture's top down to the box bottom; its bottom padding of boxInnerHeight/3 lifts
            // the vertically centred text.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getContext());
            textView.setText(LocaleManager.translate("NoActiveContracts"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.boxInnerHeight / 13));
            textView.setPadding(this.boxInnerHeight / 25, 0, 0, this.boxInnerHeight / 3);
            textView.setTextColor(-11579058);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, this.image.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.LEFT_OF, this.image.getId());
            this.box.addView(textView, layoutParams);
        }
        // The level star is a boxInnerHeight/5 square (80 px for 403) that shows getCount() as the
        // level number above the translated label.
        FrameLayout frameLayout = (FrameLayout) this.box.findViewById(R.id.star);
        StrokeTextView levelNumber = (StrokeTextView) this.box.findViewById(R.id.levelD);
        StrokeTextView levelLabel = (StrokeTextView) this.box.findViewById(R.id.levelText);
        frameLayout.getLayoutParams().height = this.boxInnerHeight / 5;
        frameLayout.getLayoutParams().width = this.boxInnerHeight / 5;
        ((RelativeLayout.LayoutParams) frameLayout.getLayoutParams()).setMargins(0, this.boxInnerHeight / 18, this.boxInnerHeight / 4, 0);
        frameLayout.setBackgroundResource(R.drawable.resourses_exp_without);
        levelNumber.setText(String.valueOf(this.contract.getCount()));
        levelNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) this.boxInnerHeight) / 10.0f);
        levelNumber.setTextColor(-16565388);
        levelNumber.setStrokeColor(-338340);
        levelNumber.setPadding(-this.boxInnerHeight / 50, -this.boxInnerHeight / 25, 0, 0);
        levelNumber.setGravity(Gravity.CENTER);
        levelNumber.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        levelLabel.setText(LocaleManager.translate("level") + " ");
        levelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.boxInnerHeight / 11));
        levelLabel.setPadding(0, -this.boxInnerHeight / 30, 0, 0);
        levelLabel.setTextColor(-8959704);
        levelLabel.setStrokeColor(-789052);
        levelLabel.setStrokeWidth(1);
        levelLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        // The demolish button sits at the footer's right, screenSize.x/3.5 wide with a
        // screenSize.x/24 margin; on a 1280 px wide screen that is 365 px wide and 53 px in from
        // the edge.
        PFooterButton demolishButton = new PFooterButton(Game.instance);
        demolishButton.setButtonBackground(R.drawable.n_btn_del);
        demolishButton.setMarkerVisible(false);
        layoutParams2 = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams2.rightMargin = screenSize.x / 24;
        demolishButton.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
        this.footerLayout.addView(demolishButton, layoutParams2);
        // Scale for the contents of the footer buttons is 1.25 times boxInnerHeight, 503 for 403.
        // That gives title text of 503/15 = 33 px, price icons of 50 px and price text 110 px
        // wide.
        int buttonScale = (int) (((double) this.boxInnerHeight) * 1.25d);
        // A positive category adds a price row: the title is pinned to the top and the category
        // value is shown with the coin icon at the bottom. Otherwise the title alone is centred.
        if (this.contract.getCategory() > 0) {
            LinearLayout priceLayout = new LinearLayout(Game.instance);
            ImageView priceIcon = new ImageView(Game.instance);
            priceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            StrokeTextView priceText = new StrokeTextView(Game.instance);
            priceText.setTextColor(Color.WHITE);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) buttonScale) * 0.07f);
            priceText.setPadding(3, -((int) (((float) buttonScale) * 0.015f)), 0, 0);
            priceText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            priceText.setGravity(Gravity.CENTER);
            priceText.setStrokeColor(-6148096);
            priceLayout.setOrientation(LinearLayout.HORIZONTAL);
            priceLayout.addView(priceIcon, (int) (((double) buttonScale) * 0.1d), (int) (((double) buttonScale) * 0.1d));
            priceLayout.addView(priceText, (int) (((double) buttonScale) * 0.22d), (int) (((double) buttonScale) * 0.1d));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The -7 bottom margin pushes the price row slightly past the button's bottom edge.
            layoutParams3.setMargins(0, 0, 0, -7);
            demolishButton.getButton().addView(priceLayout, layoutParams3);
            demolishButton.getTitleView().setPadding(0, -((int) ((((float) buttonScale) * 0.01f) + 5.0f)), 0, 0);
            ((FrameLayout.LayoutParams) priceLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ((FrameLayout.LayoutParams) demolishButton.getTitleView().getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            priceText.setText("" + this.contract.getCategory());
            priceIcon.setImageResource(R.drawable.resourses_money1_ico);
        } else {
            ((FrameLayout.LayoutParams) demolishButton.getTitleView().getLayoutParams()).gravity = Gravity.CENTER;
        }
        demolishButton.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (buttonScale / 15));
        demolishButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        demolishButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        demolishButton.getTitleView().setStrokeColor(-6148096);
        demolishButton.getTitleView().setTextColor(Color.WHITE);
        demolishButton.setButtonBackground(R.drawable.n_btn_del);
        if (this.contract.getCategory() > 0) {
            demolishButton.getTitleView().setGravity(Gravity.TOP);
        } else {
            demolishButton.getTitleView().setGravity(Gravity.CENTER);
        }
        // The title switches to DemolishFor exactly when a price row is shown, so this check must
        // stay in step with the two above.
        if (this.contract.getCategory() > 0) {
            demolishButton.getTitleView().setText(LocaleManager.translate("DemolishFor"));
        } else {
            demolishButton.getTitleView().setText(LocaleManager.translate("Demolish"));
        }
        // Tapping runs a DemolishTask that holds this window.
        demolishButton.setButtonAction(new DemolishTask(this));
        PFooterButton moveButton = new PFooterButton(Game.instance);
        moveButton.setButtonBackground(R.drawable.n_btn_thx);
        moveButton.setMarkerVisible(false);
        layoutParams = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), RelativeLayout.LayoutParams.MATCH_PARENT);
        // Centres the move button horizontally between the other two footer buttons.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        moveButton.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
        this.footerLayout.addView(moveButton, layoutParams);
        buttonScale = (int) (((double) this.boxInnerHeight) * 1.25d);
        ((FrameLayout.LayoutParams) moveButton.getTitleView().getLayoutParams()).gravity = Gravity.CENTER;
        // The move button has no price row, so its centred title is only raised by
        // buttonScale*0.01 + 5 px, which is 10 px for 503.
        moveButton.getTitleView().setPadding(0, -((int) ((((float) buttonScale) * 0.01f) + 5.0f)), 0, 0);
        moveButton.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (buttonScale / 15));
        moveButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        moveButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        moveButton.getTitleView().setTextColor(Color.WHITE);
        moveButton.setButtonBackground(R.drawable.n_btn_thx);
        moveButton.getTitleView().setGravity(Gravity.CENTER);
        moveButton.getTitleView().setText(LocaleManager.translate("MoveBuilding"));
        moveButton.getTitleView().setStrokeColor(-4159699);
        moveButton.setButtonAction(new UpgradeTask(this));
        // The contracts button is placed in the box's buttonBox, not in the footer, and carries
        // its own label and icon children instead of the title view.
        this.contractsButton = new PFooterButton(Game.instance);
        this.contractsButton.setButtonBackground(R.drawable.n_btn_ok);
        this.contractsButton.setMarkerVisible(false);
        this.contractsButton.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
        StrokeTextView contractsLabel = new StrokeTextView(getContext());
        contractsLabel.setText(LocaleManager.translate("Contracts"));
        contractsLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        contractsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.boxInnerHeight / 12));
        contractsLabel.setStrokeColor(-10318323);
        // This id exists so the icon's RIGHT_OF rule below can refer to the label; changing it
        // means changing that rule too.
        contractsLabel.setId(1234);
        contractsLabel.setPadding(0, this.boxInnerHeight / 50, this.boxInnerHeight / 10, 0);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.contractsButton.addView(contractsLabel, layoutParams4);
        ImageView contractIcon = new ImageView(getContext());
        contractIcon.setImageResource(R.drawable.ico_cntrct);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(this.boxInnerHeight / 5, this.boxInnerHeight / 5);
        // Placed to the right of the label with id 1234
        iconParams.addRule(RelativeLayout.RIGHT_OF, 1234);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // A negative left margin of boxInnerHeight/7.5 (-53 px for 403) pulls the icon back over
        // the label's right padding of boxInnerHeight/10 (40 px), so it overlaps the text by about
        // 13 px.
        iconParams.leftMargin = (int) (((double) (-this.boxInnerHeight)) / 7.5d);
        this.contractsButton.addView(contractIcon, iconParams);
        // The button itself is screenSize.x/3.5 wide, as tall as the footer, and centred in
        // buttonBox.
        layoutParams4 = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), this.footerLayout.getLayoutParams().height);
        layoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout buttonBox = (RelativeLayout) this.box.findViewById(R.id.buttonBox);
        buttonBox.getLayoutParams().height = (int) (((double) this.boxInnerHeight) / 2.6d);
        buttonBox.setPadding(this.boxInnerHeight / 20, 0, 0, 0);
        buttonBox.addView(this.contractsButton, layoutParams4);
        // Tapping runs DismissTask2 with this window.
        this.contractsButton.setButtonAction(new DismissTask2(this));
        // The upgrade button appears only below the maximum level. The contract must be a
        // ContractSprite, or this cast throws ClassCastException during construction.
        if (this.contract.getCount() < ((ContractSprite) this.contract).getMaxLevel()) {
            PFooterButton upgradeButton = new PFooterButton(Game.instance);
            upgradeButton.setButtonBackground(R.drawable.n_btn_thx);
            upgradeButton.setMarkerVisible(false);
            layoutParams2 = new RelativeLayout.LayoutParams((int) (((double) screenSize.x) / 3.5d), RelativeLayout.LayoutParams.MATCH_PARENT);
            // Aligned to the parent's left, leaving the right side to the demolish button.
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams2.leftMargin = screenSize.x / 24;
            upgradeButton.getButton().getLayoutParams().width = (int) (((double) screenSize.x) / 3.5d);
            this.footerLayout.addView(upgradeButton, layoutParams2);
            buttonScale = (int) (((double) this.boxInnerHeight) * 1.25d);
            LinearLayout upgradePriceLayout = new LinearLayout(Game.instance);
            ImageView upgradePriceIcon = new ImageView(Game.instance);
            upgradePriceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            StrokeTextView upgradePriceText = new StrokeTextView(Game.instance);
            upgradePriceText.setTextColor(Color.WHITE);
            upgradePriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) buttonScale) * 0.07f);
            upgradePriceText.setPadding(3, -((int) (((float) buttonScale) * 0.015f)), 0, 0);
            upgradePriceText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            upgradePriceText.setGravity(Gravity.CENTER);
            upgradePriceText.setStrokeColor(-4159699);
            upgradePriceLayout.setOrientation(LinearLayout.HORIZONTAL);
            upgradePriceLayout.addView(upgradePriceIcon, (int) (((double) buttonScale) * 0.1d), (int) (((double) buttonScale) * 0.1d));
            upgradePriceLayout.addView(upgradePriceText, (int) (((double) buttonScale) * 0.22d), (int) (((double) buttonScale) * 0.1d));
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams5.setMargins(0, 0, 0, -7);
            upgradeButton.getButton().addView(upgradePriceLayout, layoutParams5);
            upgradeButton.getTitleView().setPadding(0, -((int) ((((float) buttonScale) * 0.01f) + 5.0f)), 0, 0);
            ((FrameLayout.LayoutParams) upgradePriceLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ((FrameLayout.LayoutParams) upgradeButton.getTitleView().getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            upgradeButton.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (buttonScale / 15));
            upgradeButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            upgradeButton.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            upgradeButton.getTitleView().setStrokeColor(-4159699);
            upgradeButton.getTitleView().setTextColor(Color.WHITE);
            upgradeButton.setButtonBackground(R.drawable.n_btn_thx);
            upgradeButton.getTitleView().setGravity(Gravity.TOP);
            if (this.contract.getOptionalLevel().intValue() <= Game.instance.getLevel().getPlayer().appearance.getLevel()) {
                // Once the player's level reaches getOptionalLevel, a positive getCostGold shows
                // getSlot() with the money2 icon; otherwise getBuildTime() is shown with the
                // money1 icon.
                if (this.contract.getCostGold() > 0) {
                    upgradePriceText.setText(String.valueOf(this.contract.getSlot()));
                    upgradePriceIcon.setImageResource(R.drawable.resourses_money2_ico);
                } else {
                    upgradePriceText.setText(String.valueOf(this.contract.getBuildTime()));
                    upgradePriceIcon.setImageResource(R.drawable.resourses_money1_ico);
                }
            } else {
                // While the player's level is below getOptionalLevel, the price shown is
                // getBuildTime()/50 with the money2 icon; for example, 1000 becomes 20.
                upgradePriceText.setText(String.valueOf(this.contract.getBuildTime() / 50));
                upgradePriceIcon.setImageResource(R.drawable.resourses_money2_ico);
            }
            upgradeButton.getTitleView().setText(LocaleManager.translate("Upgrade"));
            upgradeButton.setButtonAction(new LevelUpTask(this));
        }
        // Footer padding is a twenty-fifth of the footer height on the left, right and bottom; a
        // 120 px footer (720/6) gives 4 px.
        this.footerLayout.setPadding(this.footerLayout.getLayoutParams().height / 25, 0, this.footerLayout.getLayoutParams().height / 25, this.footerLayout.getLayoutParams().height / 25);
    }

    /**
     * Sizes an info row from the layout and returns its text view. leftShift is added to the row's
     * existing left margin, so a second call on the same row shifts it again.
     */
    private TextView createInfoItem(int rowId, int leftShift) {
        RelativeLayout relativeLayout = (RelativeLayout) this.box.findViewById(rowId);
        // The row is boxInnerHeight/5 tall (80 px for 403); its background frame gets 90% of that,
        // and the text gets the full row height.
        relativeLayout.getLayoutParams().height = this.boxInnerHeight / 5;
        FrameLayout frameLayout = (FrameLayout) relativeLayout.findViewById(R.id.bg);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.text);
        frameLayout.getLayoutParams().height = (int) (((double) relativeLayout.getLayoutParams().height) * 0.9d);
        textView.setPadding(this.boxInnerHeight / 25, 0, this.boxInnerHeight / 10, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (this.boxInnerHeight / 11));
        // Left with vertical centre.
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        textView.getLayoutParams().height = relativeLayout.getLayoutParams().height;
        ((RelativeLayout.LayoutParams) relativeLayout.getLayoutParams()).leftMargin += leftShift;
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).topMargin = -this.boxInnerHeight / 40;
        return textView;
    }

    /**
     * If a window already exists, the passed building is ignored and the existing window is
     * redisplayed; HudManager.refreshPanels runs only just before a new window is built.
     */
    public static void show(BuildingData buildingData) {
        if (instance == null) {
            HudManager.refreshPanels();
            instance = new BuildingInfoHud(buildingData);
        }
        instance.display();
    }

    /**
     * Clearing the static reference makes the next show build a fresh window for the building it
     * is given.
     */
    @Override
    public final void onDismissed() {
        instance = null;
    }

    /**
     * Removes the refresh task before the base dismiss, so RefreshCallback stops updating the time
     * view; no task exists when the building had no running contract.
     */
    @Override
    public final void dismiss() {
        if (this.timer != null) {
            Game.instance.getTaskPool().removeTask(this.timer);
        }
        super.dismiss();
    }
}
