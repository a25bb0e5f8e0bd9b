/*
 * Shows one alert whose integer type picks the texts, the picture and the footer controls. Types
 * 50, 75 and 100 get a single footer button from initViews, types -50, -75 and -100 get Twitter
 * and Facebook buttons from addSocialButtons, and any other type gets neither. A static instance
 * keeps at most one alert alive: show2 creates it on first use and displays it, and onDismissed
 * clears it. On dismiss, checkboxes made by setupSocialButton decide whether a translated header,
 * chosen by type and by the player's gender through getVersionSuffix, is posted to Twitter or
 * Facebook.
 */
package calmevan.cc.alert;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;
import com.calmevan.social.facebook.FacebookShare;
import com.calmevan.social.twitter.TwitterKeys;

import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.game.Game;
import calmevan.cc.huds.buttons.SimpleButton;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.game.huds.objects.primitive.PCheckBox;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.locale.Translator;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class AlertDialog extends ScreenWindow
{
    /**
     * The one live alert. While it is non-null, show2 reuses it; onDismissed sets it back to null
     * so the next show2 builds a fresh one.
     */
    private static AlertDialog instance;
    private RelativeLayout content;
    private TextView titleText;
    private TextView messageText;
    private ImageView image;
    /**
     * Callback handed to show2 and possibly null. When it is null, initViews attaches no click
     * action and BuyOffRequest skips it. It is package-visible so that AlertCloseRunnable and
     * BuyOffRequest can run it.
     */
    Runnable onClose;
    /**
     * Selects the layout in the constructor and the share texts in getKillAlertHeader and dismiss.
     * Only 50, 75, 100 and their negatives have cases; other values leave the message empty.
     */
    private int type;
    /**
     * Null until setupSocialButton assigns it for the name "Facebook" (twitterCheck likewise for
     * "Twitter"). dismiss reads these only when they are non-null.
     */
    private PCheckBox facebookCheck;
    private PCheckBox twitterCheck;
    
    /**
     * Creates the alert on the first call and shows it. If one is already live, that one is shown
     * again and the new type and callback are ignored, so a different alert cannot replace it
     * until it is dismissed.
     */
    public static void show2(final int n, final Runnable runnable) {
        if (AlertDialog.instance == null) {
            AlertDialog.instance = new AlertDialog(n, runnable);
        }
        AlertDialog.instance.display();
    }
    
    private AlertDialog(final int type, final Runnable onClose) {
        // Size follows the screen only up to 800x480: a screen at most 480 high uses its own size,
        // a taller one uses 800x480. Width is then divided by 1.75 and height by 1.1, so 480x320
        // gives 274x290 and any screen taller than 480 gets 457x436.
        super(new Point((int)(((Game.instance.getScreenSize().y <= 480) ? Game.instance.getScreenSize().x : 800) / 1.75), (int)(((Game.instance.getScreenSize().y <= 480) ? Game.instance.getScreenSize().y : 480) / 1.1)));
        this.onClose = onClose;
        this.type = type;
        // The header takes an eighth and the footer a seventh of screenSize height; the title text
        // is sized at a twelfth.
        this.headerLayout.getLayoutParams().height = this.screenSize.y / 8;
        this.footerLayout.getLayoutParams().height = this.screenSize.y / 7;
        this.setTitle(LocaleManager.translate("attention").toUpperCase(), this.screenSize.y / 12);
        ((RelativeLayout.LayoutParams)this.titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.content = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_alert_content, this.contentLayout);
        this.titleText = (TextView)this.content.findViewById(R.id.alertTextViewText);
        this.messageText = (TextView)this.content.findViewById(R.id.alertTextViewMessage);
        this.image = (ImageView)this.content.findViewById(R.id.alertImage);
        // The type number itself replaces the @? placeholder, so type 75 puts "75" into the
        // AlertIncreasedTo text. The negative cases below blank this title.
        String s = LocaleManager.translate("AlertIncreasedTo").replace("@?", Integer.toString(this.type));
        String s2 = "";
        switch (this.type) {
            default:
                break;
            case 50:
                s2 = LocaleManager.translate("AlertPoliceMessageCost").replace("@?", "2");
                this.image.setImageResource(R.drawable.police);
                this.initViews();
                break;
            case 100:
                s2 = LocaleManager.translate("AlertSWATMessage");
                this.image.setImageResource(R.drawable.swat);
                this.initViews();
                break;
            case 75:
                s2 = LocaleManager.translate("AlertFBIMessageNeedBaige");
                this.image.setImageResource(R.drawable.fbi);
                this.initViews();
                break;
            // Negative types blank the title line, keep only the message, and get the social
            // buttons instead of the footer button.
            case -50:
                s = "";
                s2 = LocaleManager.translate("AlertGotRidOf2");
                this.image.setImageResource(R.drawable.brok_police);
                this.addSocialButtons();
                break;
            case -75:
                s = "";
                s2 = LocaleManager.translate("AlertGotRidOf6");
                this.image.setImageResource(R.drawable.brok_fbi);
                this.addSocialButtons();
                break;
            case -100:
                s = "";
                s2 = LocaleManager.translate("AlertGotRidOf14");
                this.image.setImageResource(R.drawable.brok_swat);
                this.addSocialButtons();
                break;
        }
        this.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.titleText.setText(s);
        // Text is 4% of body height in pixels.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rootLayout.getLayoutParams().height * 0.04f);
        this.messageText.setText(s2);
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rootLayout.getLayoutParams().height * 0.04f);
    }
    
    // Lets the helper runnables in this package turn a button into a share checkbox.
    static void access$200(final AlertDialog alert, final BigButton bigButton, final String s) {
        alert.setupSocialButton(bigButton, s);
    }
    
    /**
     * Turns a BigButton into a share-checkbox row. The button stops reacting to clicks, its label,
     * icon and last-added children are hidden, and a PCheckBox plus a caption are added. The name
     * argument fills the caption and also decides which field keeps the checkbox; any name other
     * than "Twitter" or "Facebook" adds a checkbox that dismiss never reads.
     */
    void setupSocialButton(final BigButton bigButton, final String s) {
        Logger.debug("Twitter", "!!!");
        bigButton.setBackgroundRes(R.drawable.n_checkbox_back);
        bigButton.setClickAction((Runnable)null);
        final ViewGroup.LayoutParams layoutParams = bigButton.getLayoutParams();
        // Same width as the connect buttons made in addSocialButtons, so a converted button keeps
        // the footer layout.
        layoutParams.width = (int)(this.screenSize.x * 0.40041667f);
        // The label, the icon and the trailing children are hidden.
        if (bigButton.getLabel() != null) {
            bigButton.getLabel().setVisibility(View.GONE);
        }
        if (bigButton.getIcon() != null) {
            bigButton.getIcon().setVisibility(View.GONE);
        }
        // When a connect button from addSocialButtons is converted, its last two children are the
        // "+5" text and the money icon added there.
        if (bigButton.getChildAt(bigButton.getChildCount() - 1) != null) {
            bigButton.getChildAt(bigButton.getChildCount() - 1).setVisibility(View.GONE);
        }
        if (bigButton.getChildAt(bigButton.getChildCount() - 1) != null) {
            bigButton.getChildAt(bigButton.getChildCount() - 2).setVisibility(View.GONE);
        }
        final PCheckBox pCheckBox = new PCheckBox(Game.instance);
        if (s.equals("Twitter")) {
            this.twitterCheck = pCheckBox;
        }
        else if (s.equals("Facebook")) {
            this.facebookCheck = pCheckBox;
        }
        pCheckBox.updateIcon();
        bigButton.addView(pCheckBox);
        final ViewGroup.LayoutParams layoutParams2 = pCheckBox.getLayoutParams();
        final ViewGroup.LayoutParams layoutParams3 = pCheckBox.getLayoutParams();
        // The checkbox is a square with a side of 10% of screen height, centered vertically and
        // inset 0.5% of screen width from the left.
        final int n = (int)(this.screenSize.y * 0.1f);
        layoutParams3.height = n;
        layoutParams2.width = n;
        final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams)pCheckBox.getLayoutParams();
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams4.leftMargin = (int)(this.screenSize.x * 0.005f);
        final TextView textView = new TextView(Game.instance);
        bigButton.addView(textView);
        textView.setTextColor(-4270851);
        // The network name replaces @?, and each literal backslash-n pair in the translation
        // becomes a real line break.
        textView.setText(LocaleManager.translate("speakTo").replace("@?", s).replace("\\n", "\n"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize.y * 0.035f);
        // A left padding of 12% of screen width keeps the caption clear of the checkbox at the
        // left edge.
        textView.setPadding((int)(this.screenSize.x * 0.12f), 0, 0, 0);
        textView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    }
    
    /**
     * Adds the single centered footer button for the positive types. While the tutorial step is
     * below 10, its caption is Close instead of buyOff.
     */
    private void initViews() {
        final String translate = LocaleManager.translate("buyOff");
        String s = translate;
        if (Game.instance.getLevel().getPlayer().appearance.getTutorialStep() < 10L) {
            s = LocaleManager.translate("Close");
        }
        final SimpleButton simpleButton = new SimpleButton(s);
        simpleButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.rootLayout.getLayoutParams().height * 0.04f);
        // Width -2 is WRAP_CONTENT. Height is 90% of the footer height set in the constructor, so
        // that height must already be set.
        this.footerLayout.addView(simpleButton, -2, (int)(this.footerLayout.getLayoutParams().height * 0.9));
        // Without a callback, the button gets no click action here.
        if (this.onClose != null) {
            simpleButton.setClickAction(new AlertCloseRunnable(this));
        }
        ((RelativeLayout.LayoutParams)simpleButton.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.footerLayout.setGravity(Gravity.CENTER);
    }
    
    /**
     * Returns "1" for a male player and "2" otherwise, which picks the variant of the KillAlert
     * translation keys.
     */
    private static String getVersionSuffix() {
        return !Game.instance.getLevel().getPlayer().appearance.isMale() ? "2" : "1";
    }
    
    /**
     * Builds the key from type and gender: type -75 for a male player reads KillAlert_1_Header_2.
     * Non-negative types return an empty string.
     */
    private String getKillAlertHeader() {
        String translate = "";
        switch (this.type) {
            case -50: {
                translate = Translator.translate("KillAlert_" + getVersionSuffix() + "_Header_1");
                break;
            }
            case -75: {
                translate = Translator.translate("KillAlert_" + getVersionSuffix() + "_Header_2");
                break;
            }
            case -100: {
                translate = Translator.translate("KillAlert_" + getVersionSuffix() + "_Header_3");
                break;
            }
        }
        return translate;
    }
    
    /**
     * Adds a Twitter button and a Facebook button to the footer. Each becomes a connect button
     * with a +5 tag when the player has not yet liked or followed, and otherwise a share checkbox
     * through setupSocialButton. The Twitter button is added first.
     */
    private void addSocialButtons() {
        final BigButton bigButton = new BigButton();
        final BigButton bigButton2 = new BigButton();
        this.footerLayout.addView(bigButton2);
        this.footerLayout.addView(bigButton);
        this.footerLayout.setGravity(Gravity.CENTER);
        if (!Game.instance.getLevel().getPlayer().appearance.isLikeFb()) {
            bigButton.setBackgroundRes(R.drawable.n_btn_fb);
            bigButton.setSize(this.screenSize.x * 0.40041667f, this.screenSize.y * 0.11875f);
            bigButton.setText(LocaleManager.translate("connectGet"));
            bigButton.getLabel().setPadding((int)(this.screenSize.x * 0.05f), 0, 0, (int)(this.screenSize.x * 0.01f));
            bigButton.getLabel().setTextColor(Color.WHITE);
            bigButton.getLabel().setStrokeColor(-11175425);
            bigButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize.y * 0.033f);
            ((RelativeLayout.LayoutParams)bigButton.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            bigButton.setIcon(R.drawable.fb_ico);
            bigButton.setClickAction(new FacebookClickRunnable(this, bigButton));
            final TextView textView = new TextView(Game.instance);
            bigButton.addView(textView);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)textView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // A negative bottom margin of 1% of screen height lets the +5 text sit slightly below
            // the button's bottom edge.
            layoutParams.bottomMargin = (int)(-this.screenSize.y * 0.01f);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize.y * 0.04f);
            textView.setTextColor(Color.WHITE);
            textView.setText("+5");
            // This id is the anchor for the money icon's RIGHT_OF rule below; the Twitter text
            // uses 123 for the same purpose.
            textView.setId(124);
            final ImageView imageView = new ImageView(Game.instance);
            bigButton.addView(imageView);
            imageView.setImageResource(R.drawable.resourses_money2_ico);
            final ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            final ViewGroup.LayoutParams layoutParams3 = imageView.getLayoutParams();
            final int height = (int)(this.screenSize.y * 0.04f);
            layoutParams3.height = height;
            layoutParams2.width = height;
            Logger.debug("Code", "android_id");
            final RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            layoutParams4.addRule(RelativeLayout.RIGHT_OF, textView.getId());
            layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        else {
            this.setupSocialButton(bigButton, "Facebook");
        }
        if (!Game.instance.getLevel().getPlayer().appearance.isFollowTw()) {
            bigButton2.setBackgroundRes(R.drawable.n_btn_tw);
            bigButton2.setSize(this.screenSize.x * 0.40041667f, this.screenSize.y * 0.11875f);
            bigButton2.setText(LocaleManager.translate("connectGet"));
            bigButton2.getLabel().setPadding((int)(this.screenSize.x * 0.05f), 0, 0, (int)(this.screenSize.x * 0.01f));
            bigButton2.getLabel().setTextColor(Color.WHITE);
            bigButton2.getLabel().setStrokeColor(-12671036);
            bigButton2.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize.y * 0.033f);
            ((RelativeLayout.LayoutParams)bigButton2.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            bigButton2.setIcon(R.drawable.twit_ico);
            bigButton2.setClickAction(new TwitterClickRunnable(this, bigButton2));
            final TextView textView2 = new TextView(Game.instance);
            bigButton2.addView(textView2);
            final RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams)textView2.getLayoutParams();
            layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams5.bottomMargin = (int)(-this.screenSize.y * 0.01f);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize.y * 0.04f);
            textView2.setTextColor(Color.WHITE);
            textView2.setText("+5");
            textView2.setId(123);
            final ImageView imageView2 = new ImageView(Game.instance);
            bigButton2.addView(imageView2);
            imageView2.setImageResource(R.drawable.resourses_money2_ico);
            final ViewGroup.LayoutParams layoutParams6 = imageView2.getLayoutParams();
            final ViewGroup.LayoutParams layoutParams7 = imageView2.getLayoutParams();
            final int height2 = (int)(this.screenSize.y * 0.04f);
            layoutParams7.height = height2;
            layoutParams6.width = height2;
            final RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams)imageView2.getLayoutParams();
            layoutParams8.addRule(RelativeLayout.RIGHT_OF, textView2.getId());
            layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        else {
            this.setupSocialButton(bigButton2, "Twitter");
        }
        // Id 20 anchors the Facebook button's RIGHT_OF rule, which puts Twitter on the left and
        // Facebook on its right with a 20 px gap.
        bigButton2.setId(20);
        ((RelativeLayout.LayoutParams)bigButton.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 20);
        ((RelativeLayout.LayoutParams)bigButton.getLayoutParams()).setMargins(20, 0, 0, 0);
    }
    
    @Override
    public final void onDismissed() {
        // Clearing the singleton lets the next show2 build a new alert with its own type and
        // callback.
        AlertDialog.instance = null;
    }
    
    @Override
    public final void dismiss() {
        // Below tutorial step 10, closing the alert sets the step to 10 and opens the buy-off
        // advisor, which runs onClose in its runWithTransition. Because the step is raised first,
        // a later dismiss skips this branch.
        if (Game.instance.getLevel().getPlayer().appearance.getTutorialStep() < 10L) {
            Game.instance.getLevel().getPlayer().appearance.setTutorialStep(10L);
            new BuyOffRequest(this, AdvisorType.POLICE);
        }
        // Sharing happens after the window is dismissed, and only for a network whose checkbox
        // exists and is checked.
        super.dismiss();
        if (this.twitterCheck != null && this.twitterCheck.isChecked()) {
            final String killAlertHeader = this.getKillAlertHeader();
            TwitterKeys.postTweet(killAlertHeader);
        }
        // Facebook gets the header, a matching message from the same key scheme
        // (KillAlert_2_Message_3 for type -100 and a player who is not male) and the type itself.
        if (this.facebookCheck != null && this.facebookCheck.isChecked()) {
            final String killAlertHeader2 = this.getKillAlertHeader();
            String s = "";
            switch (this.type) {
                case -50: {
                    s = Translator.translate("KillAlert_" + getVersionSuffix() + "_Message_1");
                    break;
                }
                case -75: {
                    s = Translator.translate("KillAlert_" + getVersionSuffix() + "_Message_2");
                    break;
                }
                case -100: {
                    s = Translator.translate("KillAlert_" + getVersionSuffix() + "_Message_3");
                    break;
                }
            }
            FacebookShare.postAlert(killAlertHeader2, s, this.type);
        }
    }
}
