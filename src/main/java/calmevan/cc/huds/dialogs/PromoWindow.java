/*
 * Builds a promo window as a lazily created singleton: initViews or preload construct it once, and
 * onDismissed clears the static instance so the next call builds a new one. The constructor
 * creates a PTabContainer with two tabs and finds its content area, tabContent. Each show* method
 * empties tabContent and fills it with one page's layout, sizing every view as a fraction of
 * screenSize so proportions follow the screen. selectTab sends a page index to the matching show*
 * method. Page buttons are wired to task objects that receive this window, and the referrer page
 * branches on whether the player already has an inviter.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

/**
 * Singleton window with a tab container whose content area, tabContent, is cleared and rebuilt
 * on every page switch.
 */
public final class PromoWindow extends ScreenWindow {

  /**
   * The constructor is private, so instances come only from initViews or preload. tabContent is
   * looked up inside tabContainer by R.id.Content, so every show* method needs this constructor to
   * have run first. The tab list takes a ninth of screen height and the header a tenth: 80 px and
   * 72 px on a 720-px-tall screen.
   */
  private PromoWindow() {
    setTitle(LocaleManager.translate("Social").toUpperCase());
    footerLayout.setVisibility(View.GONE);
    tabContainer = new PTabContainer(Game.instance);
    tabContainer.setTabListHeight(screenSize.y / 9);
    setHeaderHeight(screenSize.y / 10);
    tabContent = (RelativeLayout) tabContainer.findViewById(R.id.Content);
    footerLayout.setVisibility(View.GONE);
    // Both tab views and both tasks are constructed with this window as their argument.
    tabContainer.addKeyedTab(new SocialTab(this), new ActionRunnable2(this));
    tabContainer.addCollapsedKeyedTab(new DevelopingLabel(this), new ClearViewsTask(this));
    // Index 1 takes the tab container's second child as the one to indent. The left padding is
    // about 10.2% of screen width, giving 98 px on a 960-px-wide screen.
    tabContainer.getChildAt(1).setPadding((int) (screenSize.x * 0.10208333f), 0, 0, 0);
    contentLayout.addView(tabContainer);
  }

  // Page indices: 0 menu, 1 gift code, 2 invite, 3 referrer code.
  static void selectTab(PromoWindow window, int page) {
    switch (page) {
      case 0:
        window.showPromoMenu();
        break;
      case 1:
        window.showGiftPage();
        break;
      case 2:
        window.showInvitePage();
        break;
      case 3:
        window.showReferrerPage();
        break;
      // Any index outside 0 to 3 leaves the page unchanged but still reaches the invalidate below.
      default:
        break;
    }
    // Runs after the page rebuild so that contentLayout is redrawn with its new children.
    window.contentLayout.invalidate();
  }

  /**
   * Null until initViews or preload runs, and reset to null by onDismissed.
   */
  public static PromoWindow instance;

  /**
   * Creates the window on first use and always displays it. A second call reuses the same instance
   * unless it was dismissed in between.
   */
  public static void initViews() {
    if (instance == null) {
      instance = new PromoWindow();
    }
    instance.display();
  }

  /**
   * Creates the window without displaying it, so a later initViews only has to call display.
   */
  public static void preload() {
    if (instance == null) {
      instance = new PromoWindow();
    }
  }

  /**
   * Dropping the static reference here makes the next initViews or preload build a new window
   * instead of reusing the dismissed one.
   */
  @Override public final void onDismissed() {
    instance = null;
  }

  /**
   * Rebuilds the menu page by inflating n_promo and adding one n_promo_box row per entry into
   * SelectionLayout. Each row has a go button whose LoadPageTask carries that row's page number.
   * tabContent height is fixed at about 80.5% of screen height, which is 579 px on a 720-px-tall
   * screen.
   */
  final void showPromoMenu() {
    // Every show* method adds into the same tabContent, so clearing it first keeps pages from
    // stacking on top of each other.
    tabContent.removeAllViews();
    // Because tabContent is passed as the root, n_promo's views are attached to it, which is why
    // SelectionLayout is then found through tabContent.
    Game.instance.getLayoutInflater().inflate(R.layout.n_promo, tabContent);
    tabContent.getLayoutParams().height = (int) (screenSize.y * 0.8053125f);
    tabContent.setPadding(0, 0, 0, 0);
    LinearLayout selectionLayout = (LinearLayout) tabContent.findViewById(R.id.SelectionLayout);
    selectionLayout.getLayoutParams().height = (int) (screenSize.y * 0.69f);
    String[] headers =
        new String[] { LocaleManager.translate("GiftCode"), LocaleManager.translate("InviteFriendsTab"),
            LocaleManager.translate("CodeFromFriend") };
    String[] texts =
        new String[] { LocaleManager.translate("EnterGiftCode"), LocaleManager.translate("InviteFriendsTabText"),
            LocaleManager.translate("CodeFromFriendText") };
    // i runs from 1 to 3 because it is both the page number for LoadPageTask and i - 1 indexes
    // headers and texts. Both arrays must stay three long, in the same order as the selectTab
    // cases.
    for (int i = 1; i < 4; i++) {
      String header = headers[i - 1];
      String text = texts[i - 1];
      // The row is inflated with a null root, so it has no layout params of its own until
      // selectionLayout.addView further down.
      RelativeLayout layout =
          (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_promo_box, null);
      layout.setPadding((int) (screenSize.x * 0.01f), 0, 0, 0);
      PImageButton go = (PImageButton) layout.findViewById(R.id.Go);
      go.setNormalResource(R.drawable.m_quest_icon_go);
      go.getLayoutParams().width = (int) (screenSize.x * 0.22239584f);
      go.getLayoutParams().height = (int) (screenSize.y * 0.12734374f);
      ((RelativeLayout.LayoutParams) go.getLayoutParams()).topMargin =
          (int) (screenSize.y * 0.01875f);
      FrameLayout border = (FrameLayout) layout.findViewById(R.id.Border);
      border.getLayoutParams().width = (int) (screenSize.x * 0.36875f);
      border.getLayoutParams().height = (int) (screenSize.y * 0.053125);
      FrameLayout separator = (FrameLayout) layout.findViewById(R.id.Separator);
      ((RelativeLayout.LayoutParams) separator.getLayoutParams()).topMargin =
          separator.getBackground().getIntrinsicHeight();
      StrokeTextView hdr = (StrokeTextView) layout.findViewById(R.id.Header);
      hdr.setText(header);
      hdr.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.06584375f);
      hdr.setTextColor(0xff385100);
      hdr.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      hdr.setStrokeColor(0xfffcf9d8);
      // Stroke and shadow scale with the header's pixel text size. On a 720-px-tall screen the
      // size is about 47.4 px, which gives a 9-px stroke, a 4-px shadow y-offset and a 9.48 shadow
      // width.
      hdr.setStrokeWidth((int) (hdr.getTextSize() * 0.2f));
      hdr.setShadowColor(0xff000000);
      hdr.setShadowOffset(new Point(0, (int) (hdr.getTextSize() * 0.1f)));
      hdr.setShadowWidth(0.2f * hdr.getTextSize());

      TextView infoText = (TextView) layout.findViewById(R.id.Text);
      infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.03421875f);
      infoText.setTextColor(0xff221002);
      infoText.setText(text);
      infoText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      StrokeTextView goText = (StrokeTextView) layout.findViewById(R.id.GoText);
      goText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      // The translated word is followed by two spaces and a triangle glyph.
      goText.setText(LocaleManager.translate("do") + "  ▶");
      goText.setTextColor(0xffffffff);
      goText.setStrokeColor(0xff65b500);
      goText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.0490625f);
      // Receives this window and i. Row order therefore matches the selectTab indices: 1 gift, 2
      // invite, 3 referrer.
      go.setPressAction(new LoadPageTask(this, i));
      selectionLayout.addView(layout);
      // The row's params are set only after addView, because a view inflated without a parent
      // returns null from getLayoutParams. The LinearLayout.LayoutParams cast holds because the
      // parent is a LinearLayout.
      layout.getLayoutParams().height = (int) (screenSize.y * 0.209375f);
      ((LinearLayout.LayoutParams) layout.getLayoutParams()).topMargin =
          (int) (screenSize.x * 0.01f);
    }
    // The footer's top margin is 69% of screen height, the same value as SelectionLayout's height,
    // which places it just below the three rows.
    TextView text = (TextView) tabContent.findViewById(R.id.Inviter);
    text.setText(LocaleManager.translate(LocaleManager.translate("InviteFooter")));
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.035f);
    text.setTextColor(0xffffe595);
    text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    ((RelativeLayout.LayoutParams) text.getLayoutParams()).topMargin = (int) (screenSize.y * 0.69f);
  }

  /**
   * Builds the gift-code page: n_promo_gift is inflated detached, added to tabContent, and its
   * sections are sized. CheckButton gets a RedeemCodeTask holding the code field. A centered
   * bottom row holds a back button running LoadFirstPageTask and a Facebook-styled button running
   * SocialUpdateTask, separated by a square spacer.
   */
  final void showGiftPage() {
    tabContent.removeAllViews();
    tabContent.getLayoutParams().height = (int) (screenSize.y * 0.8053125f);
    tabContent.setPadding(0, 0, 0, 0);
    // Unlike the menu page, this layout is inflated without a parent and then added, so p takes
    // its layout params from tabContent.
    RelativeLayout p =
        (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_promo_gift, null);
    tabContent.addView(p);
    ((RelativeLayout) p.findViewById(R.id.Top)).getLayoutParams().height =
        (int) (screenSize.y * 0.65f);
    RelativeLayout top1 = (RelativeLayout) p.findViewById(R.id.TopHead);
    RelativeLayout top2 = (RelativeLayout) p.findViewById(R.id.TopCenter);
    RelativeLayout top3 = (RelativeLayout) p.findViewById(R.id.TopBottom);
    ViewGroup.LayoutParams l1, l2, l3;
    l1 = top1.getLayoutParams();
    l2 = top2.getLayoutParams();
    l3 = top3.getLayoutParams();
    // All three top sections are forced to the full screen width, whatever their XML width is.
    l1.width = screenSize.x;
    l2.width = screenSize.x;
    l3.width = screenSize.x;
    // On a 720-px-tall screen the section heights come to: head 69 px with a 35-px top margin,
    // center 139 px, bottom 221 px.
    top1.getLayoutParams().height = (int) (screenSize.y * 0.09609375f);
    ((RelativeLayout.LayoutParams) top1.getLayoutParams()).topMargin =
        (int) (screenSize.y * 0.04921875f);
    top2.getLayoutParams().height = (int) (screenSize.y * 0.19375f);
    top3.getLayoutParams().height = (int) (screenSize.y * 0.30703124f);
    ImageView triangle = (ImageView) p.findViewById(R.id.Triangle);
    triangle.getLayoutParams().width = (int) (screenSize.x * 0.042708334f);
    triangle.getLayoutParams().height = (int) (screenSize.y * 0.03515625f);
    ((RelativeLayout) p.findViewById(R.id.Shadow)).getLayoutParams().height =
        (int) (screenSize.y * 0.00859375f);
    TextView giftText = (TextView) p.findViewById(R.id.GiftText1);
    giftText.setText(LocaleManager.translate("EnterCodeIntoField"));
    giftText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    giftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.036875f);
    giftText.setTextColor(0xff6b3200);
    TextView text = (TextView) p.findViewById(R.id.BottomText);
    text.setText(LocaleManager.translate("EnterGiftCodeDescr"));
    text.setPadding((int) (screenSize.x * 0.2f), 0, (int) (screenSize.y * 0.2f), 0);
    text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.034125f);
    // E4 is the code input. This same EditText instance is the one handed to RedeemCodeTask below.
    EditText field = (EditText) p.findViewById(R.id.E4);
    field.getLayoutParams().width = (int) (screenSize.x * 0.3f);
    field.getLayoutParams().height = (int) (screenSize.y * 0.1f);
    field.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * (0.07f));
    field.setTextColor(0xff654725);

    PImageButton go = (PImageButton) p.findViewById(R.id.CheckButton);
    go.setResources(R.drawable.m_quest_icon_go, R.drawable.m_quest_icon_go_in);
    // Copies the field's height, which was just set to 72 px on a 720-px-tall screen, so the
    // button and the input line up.
    go.getLayoutParams().height = field.getLayoutParams().height;
    go.setPressAction(new RedeemCodeTask(this, field));
    TextView goText = new TextView(Game.instance);

    goText.setText(LocaleManager.translate("SendButton"));
    goText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    goText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.0390625f);
    goText.setTextColor(0xffffffff);
    goText.setGravity(Gravity.CENTER);
    // The cast on the next line expects PImageButton to give its children
    // FrameLayout.LayoutParams. The gravity centers the label inside the button.
    go.addView(goText);
    ((FrameLayout.LayoutParams) goText.getLayoutParams()).gravity = Gravity.CENTER;

    RelativeLayout bottom = (RelativeLayout) p.findViewById(R.id.Bottom);
    bottom.getLayoutParams().height = (int) (screenSize.y * 0.2f);
    LinearLayout buttonLayout = new LinearLayout(Game.instance);
    // buttonLayout wraps its content and is centered inside Bottom by the CENTER_IN_PARENT rule
    // added next.
    bottom.addView(buttonLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    ((RelativeLayout.LayoutParams) buttonLayout.getLayoutParams()).addRule(
        RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    buttonLayout.setGravity(Gravity.CENTER);
    BigButton returnButton = new BigButton();
    buttonLayout.addView(returnButton);
    // The back button uses LoadFirstPageTask on this page. The invite and referrer pages use
    // ReloadHudTask and ResetHudTask instead.
    returnButton.setClickAction(new LoadFirstPageTask(this));
    returnButton.setText(LocaleManager.translate("Back"));
    returnButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
    returnButton.getLabel().setTextColor(0xff000000);
    returnButton.getLabel().setStrokeColor(0xffe9c95a);
    // The label size is 40% of the button's layout height as read after setSize.
    returnButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
        returnButton.getLayoutParams().height * 0.4f);
    returnButton.setBackgroundRes(R.drawable.n_btn_thx);

    // The spacer is an empty FrameLayout that is 5% of screen width on each side, so 48 px square
    // on a 960-px-wide screen.
    buttonLayout.addView(new FrameLayout(Game.instance), (int) (screenSize.x * 0.05),
        (int) (screenSize.x * 0.05));
    BigButton facebookButton = new BigButton();
    buttonLayout.addView(facebookButton);
    facebookButton.setBackgroundRes(R.drawable.n_btn_fb);
    facebookButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
    // Fixed button text that does not go through LocaleManager, as on the invite page.
    facebookButton.setText("Facebook");
    facebookButton.getLabel().setTextColor(0xffffffff);
    facebookButton.setIcon(R.drawable.fb_ico);
    facebookButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
        facebookButton.getLayoutParams().height * 0.4f);
    // This Facebook-styled button's action is SocialUpdateTask.
    facebookButton.setClickAction(new SocialUpdateTask(this));
  }

  /**
   * Builds the invite page from n_promo_invite using the same detached-inflate pattern as the gift
   * page, and shows the player's unique code. BottomContent is built in code as a vertical stack:
   * a caption, a row with Facebook- and Twitter-styled buttons, then a trailing line. The back
   * button runs ReloadHudTask.
   */
  final void showInvitePage() {
    tabContent.removeAllViews();
    tabContent.getLayoutParams().height = (int) (screenSize.y * 0.8053125f);
    tabContent.setPadding(0, 0, 0, 0);
    RelativeLayout p =
        (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_promo_invite, null);
    tabContent.addView(p);
    ((RelativeLayout) p.findViewById(R.id.Top)).getLayoutParams().height =
        (int) (screenSize.y * 0.65f);
    RelativeLayout top1 = (RelativeLayout) p.findViewById(R.id.TopHead);
    RelativeLayout top2 = (RelativeLayout) p.findViewById(R.id.TopCenter);
    RelativeLayout top3 = (RelativeLayout) p.findViewById(R.id.TopBottom);
    ViewGroup.LayoutParams l1, l2, l3;
    l1 = top1.getLayoutParams();
    l2 = top2.getLayoutParams();
    l3 = top3.getLayoutParams();
    l1.width = screenSize.x;
    l2.width = screenSize.x;
    l3.width = screenSize.x;
    top1.getLayoutParams().height = (int) (screenSize.y * 0.09609375f);
    ((RelativeLayout.LayoutParams) top1.getLayoutParams()).topMargin =
        (int) (screenSize.y * 0.04921875f);
    // The center and bottom heights differ from the gift page: 150 px and 209 px on a 720-px-tall
    // screen.
    top2.getLayoutParams().height = (int) (screenSize.y * 0.209375f);
    top3.getLayoutParams().height = (int) (screenSize.y * 0.29140624f);
    ImageView triangle = (ImageView) p.findViewById(R.id.Triangle);
    triangle.getLayoutParams().width = (int) (screenSize.x * 0.042708334f);
    triangle.getLayoutParams().height = (int) (screenSize.y * 0.03515625f);
    ((RelativeLayout) p.findViewById(R.id.Shadow)).getLayoutParams().height =
        (int) (screenSize.y * 0.00859375f);
    TextView giftText = (TextView) p.findViewById(R.id.GiftText1);
    // Any "@?" marker in the translation is removed rather than filled in.
    giftText.setText(LocaleManager.translate("YourCode").replace("@?", ""));
    giftText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    giftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.036875f);
    giftText.setTextColor(0xff6b3200);
    TextView code = (TextView) p.findViewById(R.id.PromoCode);
    code.setTextColor(0xff313d63);
    // The code is read from the player's appearance, so a level and a player must exist when this
    // page opens.
    code.setText(Game.instance.getLevel().getPlayer().appearance.getUniqueCode());
    code.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    code.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.036875f);
    TextView text = (TextView) p.findViewById(R.id.InviterText);
    text.setTextColor(0xffc94f00);
    text.setText(LocaleManager.translate("TellCodeToFriends"));
    text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.032875f);
    // Equal side padding of 15% of width, which is 144 px per side on a 960-px-wide screen.
    text.setPadding((int) (screenSize.x * 0.15f), 0, (int) (screenSize.x * 0.15f), 0);
    LinearLayout bottom = (LinearLayout) p.findViewById(R.id.BottomContent);
    bottom.setOrientation(LinearLayout.VERTICAL);
    TextView text1 = new TextView(Game.instance);
    BigButton facebookButton = new BigButton();
    BigButton twitterButton = new BigButton();
    TextView text2 = new TextView(Game.instance);
    // Children are added in the order caption, button row, trailing text, so getChildAt(1) below
    // is the button row. Adding another view before the row would change which child those casts
    // reach.
    bottom.addView(text1);
    LinearLayout buttonLayout = new LinearLayout(Game.instance);
    bottom.addView(buttonLayout);
    buttonLayout.setGravity(Gravity.CENTER);
    ((ViewGroup) bottom.getChildAt(1)).addView(facebookButton);
    ((ViewGroup) bottom.getChildAt(1)).addView(twitterButton);
    bottom.addView(text2);
    text1.setText(LocaleManager.translate("UseButtonsBellow"));
    text1.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.038125f);
    text1.setGravity(Gravity.CENTER);
    text1.setTextColor(0xff000000);
    facebookButton.setBackgroundRes(R.drawable.n_btn_fb);
    facebookButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
    facebookButton.setText("Facebook");
    facebookButton.getLabel().setTextColor(0xffffffff);
    facebookButton.setIcon(R.drawable.fb_ico);
    facebookButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
        facebookButton.getLayoutParams().height * 0.4f);
    // The Facebook-labelled button is wired to ShareVkTask.
    facebookButton.setClickAction(new ShareVkTask(this));
    twitterButton.setBackgroundRes(R.drawable.n_btn_tw);
    twitterButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
    twitterButton.setText("Twitter");
    twitterButton.getLabel().setTextColor(0xffffffff);
    twitterButton.setIcon(R.drawable.twit_ico);
    twitterButton.getLabel().setStrokeColor(0xff41bae5);
    // The Twitter label size reads the Facebook button's height; both buttons were given the same
    // setSize arguments.
    twitterButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
        facebookButton.getLayoutParams().height * 0.4f);
    twitterButton.setClickAction(new ShareTwitterTask(this));
    ((LinearLayout.LayoutParams) facebookButton.getLayoutParams()).rightMargin =
        (int) (screenSize.x * 0.016414141f);
    ((LinearLayout.LayoutParams) facebookButton.getLayoutParams()).topMargin =
        (int) (screenSize.y * 0.02f);
    ((LinearLayout.LayoutParams) facebookButton.getLayoutParams()).bottomMargin =
        (int) (screenSize.y * 0.02f);
    ((LinearLayout.LayoutParams) twitterButton.getLayoutParams()).leftMargin =
        (int) (screenSize.x * 0.016414141f);
    ((LinearLayout.LayoutParams) twitterButton.getLayoutParams()).topMargin =
        (int) (screenSize.y * 0.02f);
    ((LinearLayout.LayoutParams) twitterButton.getLayoutParams()).bottomMargin =
        (int) (screenSize.y * 0.02f);

    text2.setText(LocaleManager.translate("InviteUnlimitedFriends"));
    text2.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.028125f);
    text2.setTextColor(0xff530f02);
    text2.setGravity(Gravity.CENTER);
    RelativeLayout bottomLayout = (RelativeLayout) p.findViewById(R.id.Bottom);
    // The back button is added to Bottom, centered there by a rule added after sizing, and runs
    // ReloadHudTask.
    BigButton returnButton = new BigButton();
    bottomLayout.addView(returnButton);
    returnButton.setClickAction(new ReloadHudTask(this));
    returnButton.setText(LocaleManager.translate("Back"));
    returnButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
    returnButton.getLabel().setTextColor(0xff000000);
    returnButton.getLabel().setStrokeColor(0xffe9c95a);
    returnButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
        returnButton.getLayoutParams().height * 0.4f);
    returnButton.setBackgroundRes(R.drawable.n_btn_thx);
    ((RelativeLayout.LayoutParams) returnButton.getLayoutParams()).addRule(
        RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
  }

  /**
   * Builds the referrer page from n_promo_referrer; unlike the gift and invite pages, this one
   * leaves the Top section at its XML height. With no inviter set, it sets up the code field and a
   * send button wired to PostTextTask. Otherwise it replaces the prompt text and hides InputFrame,
   * so neither the field nor the button is shown.
   */
  final void showReferrerPage() {
    tabContent.removeAllViews();
    tabContent.getLayoutParams().height = (int) (screenSize.y * 0.8053125f);
    tabContent.setPadding(0, 0, 0, 0);
    RelativeLayout p =
        (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_promo_referrer, null);
    tabContent.addView(p);
    RelativeLayout top1 = (RelativeLayout) p.findViewById(R.id.TopHead);
    RelativeLayout top2 = (RelativeLayout) p.findViewById(R.id.TopCenter);
    RelativeLayout top3 = (RelativeLayout) p.findViewById(R.id.TopBottom);
    ViewGroup.LayoutParams l1, l2, l3;
    l1 = top1.getLayoutParams();
    l2 = top2.getLayoutParams();
    l3 = top3.getLayoutParams();
    l1.width = screenSize.x;
    l2.width = screenSize.x;
    l3.width = screenSize.x;
    top1.getLayoutParams().height = (int) (screenSize.y * 0.09609375f);
    ((RelativeLayout.LayoutParams) top1.getLayoutParams()).topMargin =
        (int) (screenSize.y * 0.04921875f);
    top2.getLayoutParams().height = (int) (screenSize.y * 0.19375f);
    top3.getLayoutParams().height = (int) (screenSize.y * 0.30703124f);
    ImageView triangle = (ImageView) p.findViewById(R.id.Triangle);
    triangle.getLayoutParams().width = (int) (screenSize.x * 0.042708334f);
    triangle.getLayoutParams().height = (int) (screenSize.y * 0.03515625f);
    ((RelativeLayout) p.findViewById(R.id.Shadow)).getLayoutParams().height =
        (int) (screenSize.y * 0.00859375f);
    TextView giftText = (TextView) p.findViewById(R.id.GiftText1);
    giftText.setText(LocaleManager.translate("EnterCodeIntoField"));
    giftText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    giftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.036875f);
    giftText.setTextColor(0xff6b3200);
    TextView text = (TextView) p.findViewById(R.id.BottomText);
    text.setText(LocaleManager.translate("EnterCodeDescr2"));
    text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.034125f);
    text.setTextColor(0xffce5400);
    // A null inviter selects the input branch; any non-null value hides the input instead.
    if (Game.instance.getLevel().getPlayer().appearance.getInviter() == null) {
      EditText field = (EditText) p.findViewById(R.id.E4);
      // The field is slightly wider than on the gift page: 31.8% of width against 30%, which is
      // 305 px on a 960-px-wide screen.
      field.getLayoutParams().width = (int) (screenSize.x * 0.3181818f);
      field.getLayoutParams().height = (int) (screenSize.y * 0.1f);
      field.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * (0.07f));
      field.setTextColor(0xff654725);

      PImageButton go = (PImageButton) p.findViewById(R.id.CheckButton);
      go.setResources(R.drawable.m_quest_icon_go, R.drawable.m_quest_icon_go_in);
      go.getLayoutParams().height = field.getLayoutParams().height;
      // PostTextTask receives the field, in the same way RedeemCodeTask does on the gift page.
      go.setPressAction(new PostTextTask(this, field));
      TextView goText = new TextView(Game.instance);

      goText.setText(LocaleManager.translate("SendButton"));
      goText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      goText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.0390625f);
      goText.setTextColor(0xffffffff);
      goText.setGravity(Gravity.CENTER);
      go.addView(goText);
      ((FrameLayout.LayoutParams) goText.getLayoutParams()).gravity = Gravity.CENTER;
    } else {
      // Overwrites the prompt that was set on giftText above.
      giftText.setText(LocaleManager.translate("ReffererAlready"));
      ((LinearLayout) p.findViewById(R.id.InputFrame)).setVisibility(View.GONE);
    }

    RelativeLayout bottom = (RelativeLayout) p.findViewById(R.id.Bottom);
    BigButton returnButton = new BigButton();
    bottom.addView(returnButton);
    // The back button on this page runs ResetHudTask.
    returnButton.setClickAction(new ResetHudTask(this));
    returnButton.setText(LocaleManager.translate("Back"));
    ((RelativeLayout.LayoutParams) returnButton.getLayoutParams()).addRule(
        RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    returnButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
    returnButton.getLabel().setTextColor(0xff000000);
    returnButton.getLabel().setStrokeColor(0xffe9c95a);
    returnButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
        returnButton.getLayoutParams().height * 0.4f);
    returnButton.setBackgroundRes(R.drawable.n_btn_thx);
  }

  /**
   * The tab container's content area, found once in the constructor and cleared by each show*
   * method before it builds its page.
   */
  RelativeLayout tabContent;
  boolean refreshPending;
  /**
   * Created once in the constructor; it holds both tabs and the Content area.
   */
  private PTabContainer tabContainer;
}
