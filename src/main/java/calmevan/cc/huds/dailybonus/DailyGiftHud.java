/*
 * Builds the daily-bonus window: a header with a shine image, a body showing the current day's
 * reward, a row of five day boxes under an arrow, and a footer with a thanks button between
 * optional Facebook and Twitter buttons. show4 reuses one instance, and the static needsShow flag
 * lets display open it once until a dismiss path or resetQueue sets the flag again. The
 * constructor sizes every view as a fraction of screenSize, then builds the GiftDayBox row and
 * sizes the arrow from it. Both dismiss paths credit the day's DailyBonus reward and mark the day
 * claimed before closing.
 */
package calmevan.cc.huds.dailybonus;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.ArrayList;

import calmevan.cc.bonus.DailyBonus;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.fonts.FontFace;
import com.calmevan.social.SocialUtils;

public final class DailyGiftHud extends ScreenWindow {
	/**
	 * Single window shared by show4 calls; onDismissed clears it so the next show4 builds a new
	 * one for the new day.
	 */
	private static DailyGiftHud instance;
	
	/**
	 * Gate read by display: true lets the next display call open the window, which then sets it
	 * false; both dismiss paths and resetQueue set it true again.
	 */
	private static boolean needsShow = true;
	
	/**
	 * Allows the daily gift window to be shown again.
	 */
	public static void resetQueue() {
		needsShow = true;
	}

	/**
	 * objects is the 1-based day number. When an instance already exists, the argument is ignored
	 * and that instance keeps the day it was built with.
	 */
	public static void show4(int objects) {
		if(instance == null)
			instance = new DailyGiftHud(objects);
		instance.display();
	}

	private RelativeLayout content;
	private StrokeTextView titleText;
	private StrokeTextView valueText;
	private RelativeLayout weaponsLayout;
	private RelativeLayout footerLayout2;
	private LinearLayout headerLayout2;
	private FrameLayout headerFrame;
	private TextView offerText;
	private LinearLayout shadowLayout;
	private View prizeLayout;
	private TileCoord sizes;
	private ImageView headerImage;
	private TextView messageText;
	private LinearLayout giftLayout;
	private RelativeLayout arrowLayout;
	private FrameLayout arrowFrame;
	
	private int dayNumber;
	private DailyBonus day;
	private ArrayList<GiftDayBox> dayBoxes;
	private DailyGiftHud(int objects) {
		dayNumber = objects;
		// Day 1 maps to index 0; a day below 1 or above the number of DailyBonus values throws
		// ArrayIndexOutOfBoundsException here.
		day = DailyBonus.values()[objects - 1];
		
		// With a non-null root, inflate attaches the layout to contentLayout and returns
		// contentLayout itself, so the lookups below search that whole container.
		content = (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_daily_gift_content, contentLayout);
		titleText = (StrokeTextView) content.findViewById(R.id.GiftTitleText);
		valueText = (StrokeTextView) content.findViewById(R.id.GiftValue);
		weaponsLayout = (RelativeLayout) content.findViewById(R.id.WeaponsLayout);
		footerLayout2 = (RelativeLayout) content.findViewById(R.id.ContentFooter);
		headerLayout2 = (LinearLayout) content.findViewById(R.id.HeaderGiftLayout);
		headerFrame = (FrameLayout) content.findViewById(R.id.ContentHeader);
		offerText = (TextView) content.findViewById(R.id.GiftOffer);
		shadowLayout = (LinearLayout) content.findViewById(R.id.ShadowLayout);
		prizeLayout = content.findViewById(R.id.PrizeLayout);
		messageText = (TextView) content.findViewById(R.id.GiftTitleMessage);
		giftLayout = (LinearLayout) content.findViewById(R.id.GiftLayout);
		arrowLayout = (RelativeLayout) content.findViewById(R.id.ArrowLayout);
		arrowFrame = (FrameLayout) content.findViewById(R.id.Arrow);	
		headerImage = (ImageView) content.findViewById(R.id.headerGiftImage);	    

        sizes = new TileCoord();
		
		// Header height is a quarter of screen height: 180 px on a 720-px-tall screen.
		headerLayout.getLayoutParams().height = (int) ((screenSize.y * 2.5) / 10);

        /* Daily Bonus buttons */
        footerLayout.setVisibility(View.VISIBLE);
        // Footer takes 13% of screen height, 93 px at 720 (93.6 truncated).
        footerLayout.getLayoutParams().height = (int)((screenSize.y * 1) * 0.13);
        LinearLayout yesNoBtn = new LinearLayout(Game.instance);
        // A horizontal row filling the footer holds three buttons in the order they are added:
        // Facebook, thanks, Twitter; CENTER gravity centres the group.
        footerLayout.addView(yesNoBtn, new WindowManager.LayoutParams(-1, -1));
        
        BigButton noBtn = new BigButton();
        yesNoBtn.addView(noBtn);
        yesNoBtn.setGravity(Gravity.CENTER);

        // The left button becomes a Facebook connect button only when isLikeFb is false. Otherwise
        // it stays an empty BigButton set INVISIBLE, which keeps its slot so the thanks button
        // stays centred.
        if (!Game.instance.getLevel().getPlayer().appearance.isLikeFb()) { // facebook button only while not connected
            noBtn.setBackgroundRes(R.drawable.n_btn_fb);
            // Each footer button is about 26% of screen width by 11.9% of screen height, 333 by
            // 85.5 px on a 1280x720 screen.
            noBtn.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
            noBtn.setText(LocaleManager.translate("connectGet"));
            noBtn.getLabel().setPadding((int)(screenSize.x * 0.05f), 0, 0, (int)(screenSize.x * 0.01f));
            noBtn.getLabel().setTextColor(Color.WHITE);
            noBtn.getLabel().setStrokeColor(0xff5579ff);
            noBtn.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.033f);
            ((RelativeLayout.LayoutParams)noBtn.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            noBtn.setIcon(R.drawable.fb_ico);
            noBtn.setClickAction(new ConnectRunnable(this, noBtn));
            
            // coins text
            TextView crystalText = new TextView(Game.instance);
            noBtn.addView(crystalText);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)crystalText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // A negative bottom margin of 1% of screen height pushes the +5 text slightly below
            // the button's bottom edge.
            params.bottomMargin = (int) (-screenSize.y * 0.01f);
            crystalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.04f);
            crystalText.setTextColor(Color.WHITE);
            crystalText.setText("+5");
            // The id must be set before the icon's RIGHT_OF rule reads crystalText.getId below, so
            // that the coin icon sits to the right of the +5 text.
            crystalText.setId(124);
            
            // coins icon
            ImageView img = new ImageView(Game.instance);
            noBtn.addView(img);
            img.setImageResource(R.drawable.resourses_money2_ico);
            // The chained assignment makes the icon square, 4% of screen height on each side (28
            // px at 720).
            img.getLayoutParams().width = img.getLayoutParams().height = (int)(screenSize.y * 0.04f);
            RelativeLayout.LayoutParams iparams = (RelativeLayout.LayoutParams)img.getLayoutParams();
            iparams.addRule(RelativeLayout.RIGHT_OF, crystalText.getId());
            iparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
      		noBtn.setVisibility(View.INVISIBLE);
        }

        BigButton yesBtn = new BigButton();
        yesNoBtn.addView(yesBtn);

        // The thanks button closes the window through dismiss, which also pays the reward.
        yesBtn.setClickAction(new DismissRunnable(this));
        yesBtn.setText(LocaleManager.translate("thanks"));
        yesBtn.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
        yesBtn.getLabel().setTextColor(0xff000000);
        yesBtn.getLabel().setStrokeColor(0xffe9c95a);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the label is 40% of the button's layout-params
        // height in pixels.
        yesBtn.getLabel().setTextSize(0, yesBtn.getLayoutParams().height * 0.4f);
        yesBtn.setBackgroundRes(R.drawable.n_btn_thx);

        BigButton noBtn2 = new BigButton();
        yesNoBtn.addView(noBtn2);
        
        // Mirrors the Facebook block: the button is shown only while isFollowTw is false, and is
        // otherwise kept INVISIBLE to hold its slot.
        if (!Game.instance.getLevel().getPlayer().appearance.isFollowTw()) { // twitter button only while not connected
        	noBtn2.setBackgroundRes(R.drawable.n_btn_tw);
            noBtn2.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
            noBtn2.setText(LocaleManager.translate("connectGet"));
            noBtn2.getLabel().setPadding((int)(screenSize.x * 0.05f), 0, 0, (int)(screenSize.x * 0.01f));
            noBtn2.getLabel().setTextColor(Color.WHITE);
            noBtn2.getLabel().setStrokeColor(0xff3ea7c4);
            noBtn2.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.033f);
            ((RelativeLayout.LayoutParams)noBtn2.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            noBtn2.setIcon(R.drawable.twit_ico);
            noBtn2.setClickAction(new SocialShareRunnable(this, noBtn2));

            // Coin text
            TextView twitterText = new TextView(Game.instance);
            noBtn2.addView(twitterText);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)twitterText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.bottomMargin = (int) (-screenSize.y * 0.01f);
            twitterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.04f);
            twitterText.setTextColor(Color.WHITE);
            twitterText.setText("+5");
            twitterText.setId(123);
            
            // Coin icon
            ImageView img2 = new ImageView(Game.instance);
            noBtn2.addView(img2);
            img2.setImageResource(R.drawable.resourses_money2_ico);
            img2.getLayoutParams().width = img2.getLayoutParams().height = (int)(screenSize.y * 0.04f);
            RelativeLayout.LayoutParams iparams2 = (RelativeLayout.LayoutParams)img2.getLayoutParams();
            iparams2.addRule(RelativeLayout.RIGHT_OF, twitterText.getId());
            iparams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } else {
        	noBtn2.setVisibility(View.INVISIBLE);
        }
        
        ((LinearLayout.LayoutParams)noBtn2.getLayoutParams()).leftMargin = 
        		((LinearLayout.LayoutParams)noBtn.getLayoutParams()).rightMargin = 
        		(int)(screenSize.x * 0.05f);
/* End Daily Bonus buttons */

        sizes.y = (int) ((screenSize.y * 6.2) / 10);

        weaponsLayout.setBackgroundDrawable(loadDrawable(Paths.standardDir + "n_daily_gift_weapons.png"));

        // Height-to-width ratio of the banner image, used to keep its proportions when it is
        // stretched to 11/14 of screen width.
        float weapAspectRatio = (float)weaponsLayout.getBackground().getIntrinsicHeight() /  (float)weaponsLayout.getBackground().getIntrinsicWidth();
        weaponsLayout.getLayoutParams().width = screenSize.x * 11 / 14;
        // Example: a 1280-px width gives 1005 px; with a ratio of 0.5 the height is 502, and the
        // top margin below is -334, pulling the banner up by two thirds of its height.
        weaponsLayout.getLayoutParams().height = (int)(weapAspectRatio * weaponsLayout.getLayoutParams().width);
        ((RelativeLayout.LayoutParams)weaponsLayout.getLayoutParams()).setMargins(0, -weaponsLayout.getLayoutParams().height * 2 / 3, 0, 0);

        // sizes.y, 62% of screen height (446 px at 720), is the base here: the header frame is 57
        // px, the footer 66 px and the shadow strip 11 px.
        headerFrame.getLayoutParams().height = (int)(sizes.y * 1.3 / 10);
        footerLayout2.getLayoutParams().height = (int) (sizes.y * 1.5 / 10);
        shadowLayout.getLayoutParams().height = (int) (sizes.y * 1.3 / 50);

        valueText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        valueText.setStrokeWidth(4);
        // The reward text is 30% of the banner height, and its shadow drops by 3% of that height.
        valueText.setTextSize(0, weaponsLayout.getLayoutParams().height * 0.3f);
        valueText.setStrokeColor(0xffa24000);
        valueText.setShadowColor(0xff601a01);
        valueText.setShadowWidth(1);
        valueText.setShadowOffset(new Point(0, (int) (weaponsLayout.getLayoutParams().height * 0.03f)));
        // The text comes from DailyBonus.getReward for the current day; the DailyGiftDay values
        // shown in the box row are separate.
        valueText.setText("+" + day.getReward());

        titleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        titleText.setStrokeWidth(2);
        // Title size is 7% of sizes.y (31 px at 720), and its shadow offset is a seventh of that
        // size.
        titleText.setTextSize(0, sizes.y * 0.07f);
        titleText.setTextColor(0xff531e00);
        titleText.setStrokeColor(0xfffafad8);
        titleText.setShadowColor(0xff000000);
        titleText.setShadowWidth(1);
        titleText.setShadowOffset(new Point(0, (int) (titleText.getTextSize() / 7)));
        titleText.setText("\u00A0\u00A0\u2605 " + LocaleManager.translate("Congratulations") + " \u2605");
        ((RelativeLayout.LayoutParams) titleText.getLayoutParams()).setMargins(0, (int) (screenSize.y * 0.01f), 0, 0);

        offerText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        offerText.setTextSize(0, titleText.getTextSize() / 2);
        offerText.setTextColor(0xff323431);
        offerText.setText(LocaleManager.translate("DailyBonusBottomMessage"));
        // INVISIBLE hides the offer text while keeping its space in the layout.
        offerText.setVisibility(View.INVISIBLE);

        messageText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        messageText.setTextSize(0, titleText.getTextSize() / 2);
        messageText.setText(LocaleManager.translate("DailyBonusTopMessage").replace("@?", "5"));

        headerImage.setImageResource(day.getIconRes());
        // Height-to-width ratio of the day's icon, so width = height / ratio keeps its shape; for
        // example, a 100x80 icon (ratio 0.8) at 150 px tall becomes 187 px wide.
        float giftIconAspectRatio = (float)headerImage.getDrawable().getIntrinsicHeight() /  (float)headerImage.getDrawable().getIntrinsicWidth();
        headerImage.getLayoutParams().height = (int)(weaponsLayout.getLayoutParams().height * 0.3f);
        headerImage.getLayoutParams().width = (int)(headerImage.getLayoutParams().height / giftIconAspectRatio);

        float offs = (float)weaponsLayout.getBackground().getIntrinsicHeight() /  (float)weaponsLayout.getBackground().getIntrinsicWidth();
        // Recomputes the banner height as a float (0.785714… equals 11/14) and pushes the header
        // content down by 20% of it.
        float headerOffset = offs * (screenSize.x * 0.785714285714f) * 0.2f;
        ((RelativeLayout.LayoutParams) headerLayout2.getLayoutParams()).setMargins(0, (int) headerOffset, 0, 0);
        
        // weapon shine in the header
        ImageView sun = new ImageView(Game.instance);
        // The shine image, also read from Paths.standardDir, is added to the base header and
        // pinned bottom-centre.
        sun.setImageDrawable(loadDrawable(Paths.standardDir + "n_weapon_shine.png"));
        headerLayout.addView(sun);
        RelativeLayout.LayoutParams sunParams = (RelativeLayout.LayoutParams) sun.getLayoutParams();
        sunParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sunParams.addRule(RelativeLayout.CENTER_HORIZONTAL);        
        
        float sunRatio = (float)sun.getDrawable().getIntrinsicHeight() /   (float)sun.getDrawable().getIntrinsicWidth();
        sun.getLayoutParams().height = (int)(screenSize.y * 2.5 / 10);
        // Height matches the header's quarter of screen height; width is the banner width divided
        // by the shine's height-to-width ratio, not derived from the shine's own height.
        sun.getLayoutParams().width = (int)(weaponsLayout.getLayoutParams().width / sunRatio);
        
        // The box row must exist before updateArrowWidth, which reads each GiftDayBox's sizes.
        initViews();
        updateArrowWidth();
	}
	
	/**
	 * Creates one GiftDayBox per DailyGiftDay, with indices 0 to 4 and count = dayNumber; each box
	 * adds itself and its spacer to giftLayout through runOnUiThread.
	 */
	private void initViews() {
		dayBoxes = new ArrayList<GiftDayBox>();
		int i = 0;
		for(DailyGiftDay day : DailyGiftDay.values()) {
			dayBoxes.add(new GiftDayBox(giftLayout, i++, dayNumber, day, screenSize));
		}
	}
	
	/**
	 * Sizes the arrow to span the slots of days 1 through dayNumber, at half the row's measured
	 * height.
	 */
	private void updateArrowWidth() {
		giftLayout.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		arrowFrame.getLayoutParams().height = giftLayout.getMeasuredHeight() / 2;
		
		int width = 0;
		// Example at 720 px tall: normal slots are 146+29 = 175 px and the enlarged current-day
		// slot is 170+85 = 255 px, so day 2 gives 175+255 = 430.
		for(int i = 0; i < dayNumber; i++) {
			if(i < 4) {
				width += dayBoxes.get(i).getSlotWidth();
			} else { // avoid last oversized box
				width += dayBoxes.get(i).getSlotWidth()
						- dayBoxes.get(i).getBoxSize().x;
			}
		}
		arrowFrame.getLayoutParams().width = width;
	}
	
	@Override
	public void onDismissed() {
		instance = null;
	}

	@Override
	public void display() {
		// Repeat calls while needsShow is false do nothing, so the window opens once per dismiss
		// or resetQueue.
		if(needsShow) {
			super.display();
			needsShow = false;
		}
	}

	@Override
	protected void dismissWindow() {
		// Counts DailyBonus values from 1 to reach the entry at position dayNumber, the same entry
		// the constructor read; the reward is applied once and the loop stops.
		int i = 0;
		for(DailyBonus bonus : DailyBonus.values()) {
			i++;
			if(i == dayNumber) {
				SocialUtils.applyCurrencyReward(bonus);
				break;
			}
		}
		// Marks the day claimed and re-arms needsShow before the base class closes the window.
		SocialUtils.markDayClaimed(dayNumber);
		needsShow = true;
		super.dismissWindow();
	}
	
	@Override
	public void dismiss() {
		// Same reward, claim and needsShow reset as dismissWindow; this path is the one the thanks
		// button reaches through DismissRunnable.
		int i = 0;
		for(DailyBonus bonus : DailyBonus.values()) {
			i++;
			if(i == dayNumber) {
				SocialUtils.applyCurrencyReward(bonus);
				break;
			}
		}
		SocialUtils.markDayClaimed(dayNumber);
		needsShow = true;
		super.dismiss();
	}
}
