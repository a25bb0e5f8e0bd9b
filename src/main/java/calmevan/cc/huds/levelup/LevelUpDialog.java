/*
 * Builds and shows the level-up window: the constructor inflates the content layout, sizes every
 * part from the screen size, adds a row of Facebook, thanks and Twitter buttons to the footer and
 * fills the prize rows. One dialog exists at a time through the static instance, which show
 * creates and onDismissed clears, and the static canShow flag blocks further display calls until a
 * dismiss or resetQueue sets it back. Connect buttons start a social login chain whose callbacks
 * return through showShareOption to swap the button for a share checkbox, and the thanks button
 * dismisses and posts to each checked network.
 */
package calmevan.cc.huds.levelup;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import calmevan.cc.config.Paths;
import calmevan.cc.config.ResourceType;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.game.huds.objects.primitive.PCheckBox;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.level.LevelData;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.fonts.FontFace;

public final class LevelUpDialog extends ScreenWindow {
   /**
    * Single live dialog; show builds it only when null and onDismissed clears it, so a show while
    * one exists reuses it with the LevelData it was first built with.
    */
   private static LevelUpDialog instance;
   private StrokeTextView titleText;
   private StrokeTextView levelText;
   private ImageView leftStar2;
   private ImageView rightStar2;
   private RelativeLayout starLayout;
   private RelativeLayout footerLayout3;
   private FrameLayout headerLayout3;
   private LinearLayout shadowLayout;
   private TextView messageView;
   private RelativeLayout contentView;
   private StrokeTextView congratText;
   /**
    * Share checkboxes, set by configureShareButton only for the exact names "Facebook" and
    * "Twitter"; each stays null while that network's button has not become a checkbox, and
    * ThanksClickTask checks for null before reading them.
    */
   PCheckBox facebookShare;
   PCheckBox twitterShare;
   private View prizeLayout;
   /**
    * Only its y is used, holding 62% of the screen height as the base for the inner header, footer
    * and shadow heights.
    */
   private TileCoord sizing;
   /**
    * Level data whose level number fills levelText and the social posts, and whose two bonuses
    * become prize rows.
    */
   LevelData player;
   /**
    * Gate for display: set false once the window is shown and back to true by dismiss,
    * dismissWindow and resetQueue, so while a dialog is up any further display call does nothing.
    */
   public static boolean canShow = true;

   /**
    * Order matters here: starLayout is sized before any text, because every text size, shadow
    * offset and star width below is a fraction of its height, and initViews runs last to add prize
    * rows into prizeLayout.
    */
   private LevelUpDialog(LevelData plr) {
      this.player = plr;
      // inflate with a non-null root attaches the layout to contentLayout and returns that root,
      // so contentView is contentLayout itself and the lookups below search the inflated content.
      this.contentView = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_level_up_content, this.contentLayout);
      this.congratText = (StrokeTextView)this.contentView.findViewById(R.id.LevelUpCongratText);
      this.titleText = (StrokeTextView)this.contentView.findViewById(R.id.LevelUpTitleText);
      this.levelText = (StrokeTextView)this.contentView.findViewById(R.id.NewLevelValue);
      this.leftStar2 = (ImageView)this.contentView.findViewById(R.id.starLeft);
      this.rightStar2 = (ImageView)this.contentView.findViewById(R.id.starRight);
      this.starLayout = (RelativeLayout)this.contentView.findViewById(R.id.StarLayout);
      this.footerLayout3 = (RelativeLayout)this.contentView.findViewById(R.id.ContentFooter);
      this.headerLayout3 = (FrameLayout)this.contentView.findViewById(R.id.ContentHeader);
      this.messageView = (TextView)this.contentView.findViewById(R.id.LevelUpMessage);
      this.shadowLayout = (LinearLayout)this.contentView.findViewById(R.id.ShadowLayout);
      this.prizeLayout = this.contentView.findViewById(R.id.PrizeLayout);
      this.sizing = new TileCoord();
      // Outer header takes 25% and footer 13% of the screen height; at 720 px tall that is 180 and
      // 93 px (93.6 truncated by the int cast).
      this.headerLayout.getLayoutParams().height = (int)((double)this.screenSize.y * 2.5D / 10.0D);
      this.footerLayout.getLayoutParams().height = (int)((float)this.screenSize.y * 0.13F);
      // The button row fills the footer (-1 is MATCH_PARENT in both directions) and gravity 17,
      // Gravity.CENTER, keeps the buttons centered in it.
      LinearLayout buttonLayout = new LinearLayout(Game.instance);
      this.footerLayout.addView(buttonLayout, new WindowManager.LayoutParams(-1, -1));
      // Buttons are added Facebook, thanks, Twitter, so the thanks button sits in the middle.
      BigButton facebookButton = new BigButton();
      buttonLayout.addView(facebookButton);
      buttonLayout.setGravity(17);
      // A player who already likes the page gets the share checkbox at once; otherwise the button
      // asks to connect and shows a +5 coin reward.
      if(Game.instance.getLevel().getPlayer().appearance.isLikeFb()) {
         this.configureShareButton(facebookButton, "Facebook");
      } else {
         facebookButton.setBackgroundRes(R.drawable.n_btn_fb);
         // Each of the three buttons is 26.04% of screen width by 11.875% of screen height, e.g.
         // 333 by 85.5 px on a 1280 by 720 screen.
         facebookButton.setSize((float)this.screenSize.x * 0.26041666F, (float)this.screenSize.y * 0.11875F);
         facebookButton.setText(LocaleManager.translate("connectGet"));
         // The label is pinned to the top and padded 5% of screen width on the left to clear room
         // for the icon, leaving the bottom free for the coin row.
         facebookButton.getLabel().setPadding((int)((float)this.screenSize.x * 0.05F), 0, 0, (int)((float)this.screenSize.x * 0.01F));
         facebookButton.getLabel().setTextColor(-1);
         facebookButton.getLabel().setStrokeColor(-11175425);
         facebookButton.getLabel().setTextSize(0, (float)this.screenSize.y * 0.033F);
         ((RelativeLayout.LayoutParams)facebookButton.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
         facebookButton.setIcon(R.drawable.fb_ico);
         // Clicking starts the Facebook connect chain, which ends in showShareOption on this same
         // button.
         facebookButton.setClickAction(new FacebookClickTask(this, facebookButton));
         TextView coinText = new TextView(Game.instance);
         facebookButton.addView(coinText);
         RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams)coinText.getLayoutParams();
         coinParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
         coinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
         // A negative bottom margin of 1% of screen height pushes the coin text slightly below the
         // button's bottom edge.
         coinParams.bottomMargin = (int)((float)(-this.screenSize.y) * 0.01F);
         coinText.setTextSize(0, (float)this.screenSize.y * 0.04F);
         coinText.setTextColor(-1);
         coinText.setText("+5");
         // The id lets the coin icon be placed RIGHT_OF this text, since RelativeLayout rules
         // refer to siblings by id; the Twitter coin text uses a different id, 123.
         coinText.setId(124);
         ImageView coinIcon = new ImageView(Game.instance);
         // Coin text and icon are the last two children added, which is what configureShareButton
         // hides when the button later becomes a checkbox.
         facebookButton.addView(coinIcon);
         coinIcon.setImageResource(R.drawable.resourses_money2_ico);
         // Square icon with the same size as the coin text, 4% of screen height, e.g. 28 px at
         // 720.
         coinIcon.getLayoutParams().width = coinIcon.getLayoutParams().height = (int)((float)this.screenSize.y * 0.04F);
         RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)coinIcon.getLayoutParams();
         iconParams.addRule(RelativeLayout.RIGHT_OF, coinText.getId());
         iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      }

      BigButton thanksButton = new BigButton();
      buttonLayout.addView(thanksButton);
      // Thanks closes the window and posts to whichever share boxes are checked.
      thanksButton.setClickAction(new ThanksClickTask(this));
      thanksButton.setText(LocaleManager.translate("thanks"));
      thanksButton.setSize((float)this.screenSize.x * 0.26041666F, (float)this.screenSize.y * 0.11875F);
      thanksButton.getLabel().setTextColor(-16777216);
      thanksButton.getLabel().setStrokeColor(-1455782);
      // Text size is 40% of the button's layout height, read after setSize so the new height is
      // used.
      thanksButton.getLabel().setTextSize(0, (float)thanksButton.getLayoutParams().height * 0.4F);
      thanksButton.setBackgroundRes(R.drawable.n_btn_thx);
      // Mirrors the Facebook setup with Twitter art and id 123; after both branches the gap on
      // each side of the thanks button is set to 5% of screen width.
      BigButton twitterButton = new BigButton();
      buttonLayout.addView(twitterButton);
      if(Game.instance.getLevel().getPlayer().appearance.isFollowTw()) {
         this.configureShareButton(twitterButton, "Twitter");
      } else {
         twitterButton.setBackgroundRes(R.drawable.n_btn_tw);
         twitterButton.setSize((float)this.screenSize.x * 0.26041666F, (float)this.screenSize.y * 0.11875F);
         twitterButton.setText(LocaleManager.translate("connectGet"));
         twitterButton.getLabel().setPadding((int)((float)this.screenSize.x * 0.05F), 0, 0, (int)((float)this.screenSize.x * 0.01F));
         twitterButton.getLabel().setTextColor(-1);
         twitterButton.getLabel().setStrokeColor(-12671036);
         twitterButton.getLabel().setTextSize(0, (float)this.screenSize.y * 0.033F);
         ((RelativeLayout.LayoutParams)twitterButton.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
         twitterButton.setIcon(R.drawable.twit_ico);
         twitterButton.setClickAction(new TwitterClickTask(this, twitterButton));
         TextView twitterCoin = new TextView(Game.instance);
         twitterButton.addView(twitterCoin);
         RelativeLayout.LayoutParams twitterCoinParams = (RelativeLayout.LayoutParams)twitterCoin.getLayoutParams();
         twitterCoinParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
         twitterCoinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
         twitterCoinParams.bottomMargin = (int)((float)(-this.screenSize.y) * 0.01F);
         twitterCoin.setTextSize(0, (float)this.screenSize.y * 0.04F);
         twitterCoin.setTextColor(-1);
         twitterCoin.setText("+5");
         twitterCoin.setId(123);
         ImageView twitterCoinIcon = new ImageView(Game.instance);
         twitterButton.addView(twitterCoinIcon);
         twitterCoinIcon.setImageResource(R.drawable.resourses_money2_ico);
         twitterCoinIcon.getLayoutParams().width = twitterCoinIcon.getLayoutParams().height = (int)((float)this.screenSize.y * 0.04F);
         RelativeLayout.LayoutParams twitterCoinIconParams = (RelativeLayout.LayoutParams)twitterCoinIcon.getLayoutParams();
         twitterCoinIconParams.addRule(RelativeLayout.RIGHT_OF, twitterCoin.getId());
         twitterCoinIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      }

      ((LinearLayout.LayoutParams)twitterButton.getLayoutParams()).leftMargin = ((LinearLayout.LayoutParams)facebookButton.getLayoutParams()).rightMargin = (int)((float)this.screenSize.x * 0.05F);
      // sizing.y is 62% of screen height, e.g. 446 px at 720; the inner header gets 13% of that
      // (57), the footer 20% (89) and the shadow 2.6% (11).
      this.sizing.y = (int)((double)this.screenSize.y * 6.2D / 10.0D);
      this.starLayout.setBackgroundDrawable(this.loadDrawable(Paths.standardDir + "n_level_up_header.png"));
      // The header image's height-to-width ratio keeps it undistorted: width is 10/14 of the
      // screen (914 at 1280), and an image half as tall as wide gives a height of 457.
      float newRatio = (float)this.starLayout.getBackground().getIntrinsicHeight() / (float)this.starLayout.getBackground().getIntrinsicWidth();
      this.starLayout.getLayoutParams().width = this.screenSize.x * 10 / 14;
      // After this, a negative top margin of two thirds of that height (304 px in the example,
      // integer division truncating) lifts the star banner over the window's top edge.
      this.starLayout.getLayoutParams().height = (int)(newRatio * (float)this.starLayout.getLayoutParams().width);
      ((RelativeLayout.LayoutParams)this.starLayout.getLayoutParams()).setMargins(0, -this.starLayout.getLayoutParams().height * 2 / 3, 0, 0);
      this.headerLayout3.getLayoutParams().height = (int)((double)this.sizing.y * 1.3D / 10.0D);
      this.footerLayout3.getLayoutParams().height = this.sizing.y * 2 / 10;
      this.shadowLayout.getLayoutParams().height = (int)((double)this.sizing.y * 1.3D / 50.0D);
      // levelText is the largest text at 30% of the banner height; title 15%, congrat 13% and
      // message 10% follow, and shadow offsets scale the same way.
      this.levelText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
      this.levelText.setStrokeWidth(4);
      this.levelText.setTextSize(0, (float)this.starLayout.getLayoutParams().height * 0.3F);
      this.levelText.setStrokeColor(-6144000);
      this.levelText.setShadowColor(-10479103);
      this.levelText.setShadowWidth(1.0F);
      this.levelText.setShadowOffset(new Point(0, (int)((float)this.starLayout.getLayoutParams().height * 0.03F)));
      // Appending an empty string turns the int level into its decimal text.
      this.levelText.setText(this.player.getLevel() + "");
      this.titleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
      this.titleText.setStrokeWidth(2);
      this.titleText.setTextSize(0, (float)this.starLayout.getLayoutParams().height * 0.15F);
      this.titleText.setGravity(17);
      this.titleText.setTextColor(-11330048);
      this.titleText.setStrokeColor(-329000);
      this.titleText.setShadowColor(-16777216);
      this.titleText.setShadowWidth(1.0F);
      this.titleText.setShadowOffset(new Point(0, (int)((float)this.starLayout.getLayoutParams().height * 0.015F)));
      this.titleText.setText(LocaleManager.translate("Congratulations"));
      // Both stars get a width of 11% of the banner height.
      this.leftStar2.getLayoutParams().width = this.rightStar2.getLayoutParams().width = (int)((float)this.starLayout.getLayoutParams().height * 0.11F);
      this.leftStar2.setPadding(0, (int)((float)this.starLayout.getLayoutParams().height * 0.01F), 0, 0);
      this.leftStar2.setPadding(0, (int)((float)this.starLayout.getLayoutParams().height * 0.01F), 0, 0);
      this.congratText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      this.congratText.setStrokeWidth(2);
      this.congratText.setTextSize(0, (float)this.starLayout.getLayoutParams().height * 0.13F);
      this.congratText.setGravity(17);
      this.congratText.setTextColor(-11330048);
      this.congratText.setStrokeColor(-329000);
      this.congratText.setShadowColor(-16777216);
      this.congratText.setShadowWidth(1.0F);
      this.congratText.setShadowOffset(new Point(0, (int)((float)this.starLayout.getLayoutParams().height * 0.015F)));
      // Below, the congrat line is pushed down by 2% of screen height while the title is pulled up
      // by the same amount, closing the gap between them.
      this.congratText.setText(LocaleManager.translate("LevelUpHeader"));
      ((RelativeLayout.LayoutParams)this.congratText.getLayoutParams()).setMargins(0, (int)((float)this.screenSize.y * 0.02F), 0, 0);
      ((RelativeLayout.LayoutParams)this.titleText.getLayoutParams()).setMargins(0, -((int)((float)this.screenSize.y * 0.02F)), 0, 0);
      this.messageView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      this.messageView.setTextSize(0, (float)this.starLayout.getLayoutParams().height * 0.1F);
      this.messageView.setTextColor(-13487055);
      // The shine image sits at the bottom center of the outer header and is as tall as that
      // header (25% of screen height); its width is the banner width divided by the image's own
      // height-to-width ratio.
      ImageView weaponShine = new ImageView(Game.instance);
      weaponShine.setImageDrawable(this.loadDrawable(Paths.standardDir + "n_weapon_shine.png"));
      this.headerLayout.addView(weaponShine);
      RelativeLayout.LayoutParams weaponShineParams = (RelativeLayout.LayoutParams)weaponShine.getLayoutParams();
      weaponShineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      weaponShineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      float shineRatio = (float)weaponShine.getDrawable().getIntrinsicHeight() / (float)weaponShine.getDrawable().getIntrinsicWidth();
      weaponShine.getLayoutParams().height = (int)((double)this.screenSize.y * 2.5D / 10.0D);
      weaponShine.getLayoutParams().width = (int)((float)this.starLayout.getLayoutParams().width / shineRatio);
      // Runs last so prizeLayout and screenSize are ready for the prize rows.
      this.initViews();
   }

   /**
    * Reopens the gate so the next display can show; unlike dismiss it closes nothing.
    */
   public static void resetQueue() {
      canShow = true;
   }

   // Lets the share callbacks turn a connect button into its share checkbox.
   static void showShareOption(LevelUpDialog dialog, BigButton button, String network) {
      dialog.configureShareButton(button, network);
   }

   /**
    * Turns a button into a share toggle: drops its click action, swaps in the checkbox background,
    * sets the standard width, hides label, icon and trailing children, then adds a checkbox and a
    * caption. Used at construction for networks already joined and later from the connect
    * callbacks.
    */
   private void configureShareButton(BigButton button, String network) {
      button.setBackgroundRes(R.drawable.n_checkbox_back);
      button.setClickAction((Runnable)null);
      button.getLayoutParams().width = (int)((float)this.screenSize.x * 0.26041666F);
      if(button.getLabel() != null) {
         button.getLabel().setVisibility(8);
      }

      if(button.getIcon() != null) {
         button.getIcon().setVisibility(8);
      }

      // For a connect button the last two children are the coin icon and coin text added by the
      // constructor.
      if(button.getChildAt(button.getChildCount() - 1) != null) {
         button.getChildAt(button.getChildCount() - 1).setVisibility(8);
      }

      if(button.getChildAt(button.getChildCount() - 1) != null) {
         button.getChildAt(button.getChildCount() - 2).setVisibility(8);
      }

      // Only "Twitter" and "Facebook" store the checkbox in a field; any other name leaves it
      // reachable only through the view tree.
      PCheckBox share = new PCheckBox(Game.instance);
      if(network.equals("Twitter")) {
         this.twitterShare = share;
      } else if(network.equals("Facebook")) {
         this.facebookShare = share;
      }

      share.updateIcon();
      button.addView(share);
      // The checkbox is a square 5% of screen width with a 0.5% left margin, so the caption's 6%
      // left padding starts just past it, e.g. 64 + 6 = 70 px before 76 px at 1280 wide.
      share.getLayoutParams().width = share.getLayoutParams().height = (int)((float)this.screenSize.x * 0.05F);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)share.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
      params.leftMargin = (int)((float)this.screenSize.x * 0.005F);
      TextView shareText = new TextView(Game.instance);
      button.addView(shareText);
      shareText.setTextColor(-4270851);
      // The translated caption gets the network name in place of "@?", and each literal
      // backslash-n in the text becomes a real line break.
      shareText.setText(LocaleManager.translate("speakTo").replace("@?", network).replace("\\n", "\n"));
      shareText.setTextSize(0, (float)this.screenSize.y * 0.035F);
      shareText.setPadding((int)((float)this.screenSize.x * 0.06F), 0, 0, 0);
      shareText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
   }

   /**
    * Builds the dialog on first use and displays it; while an instance exists, py is ignored.
    */
   public static void show(LevelData py) {
      if(instance == null) {
         instance = new LevelUpDialog(py);
      }

      instance.display();
   }

   // Adds a prize row for each bonus with a non-zero amount.
   private void initViews() {
      // Rows follow the TreeMap's ordering of the ResourceType keys, and a null bonus is skipped
      // like 0 so the unboxing below never sees null.
      TreeMap prizeTypes = new TreeMap<>();
      prizeTypes.put(new ResourceType(1), this.player.getBonus1());
      prizeTypes.put(new ResourceType(2), this.player.getBonus2());
      for(Map.Entry entry : (Set<Map.Entry>)prizeTypes.entrySet()) {
         if(entry.getValue() == null || (Integer)entry.getValue() == 0) {
            continue;
         }

         // PrizeView attaches its row to prizeLayout in its constructor, so the object need not be
         // kept.
         new PrizeView(this.prizeLayout, (ResourceType)entry.getKey(), (Integer)entry.getValue(), this.screenSize);
      }
   }

   @Override
   public final void onDismissed() {
      // Clearing the instance lets the next show build a fresh dialog for the new level.
      instance = null;
   }

   @Override
   public final void display() {
      // When canShow is false the call is dropped. With a completed quest pending, showing is put
      // off: DelayedShowTask waits 100 ms and RetryShowTask calls display again, repeating until
      // hasCompletedQuest returns false, and canShow stays true during the wait.
      if(canShow) {
         if(PhoneManager.hasCompletedQuest()) {
            Game.instance.runOnUiThread(new DelayedShowTask(this));
         } else {
            super.display();
            // Set after showing so later display calls are ignored until a dismiss.
            canShow = false;
         }

      }
   }

   @Override
   protected final void dismissWindow() {
      // Reopens the gate before closing so the next level-up can show.
      canShow = true;
      super.dismissWindow();
   }

   @Override
   public final void dismiss() {
      // Same gate reset for the public dismiss path, which ThanksClickTask calls before posting.
      canShow = true;
      super.dismiss();
   }

   @Override
   public final void onClose() {
      super.onClose();
      // After the window closes, a one-shot task with a delay argument of 2000 creates an
      // AdvisorDialog of type TAKE_QUEST.
      Game.instance.getTaskPool().scheduleOnce(new LevelUpCallback(this), 2000);
   }
}
