/*
 * Shows a singleton confirmation window that offers to expand the land of the current region,
 * reading the price and required player level from the LandManager level entry at
 * getRegionLevel(). open creates the window only when no instance exists, highlights the target's
 * map area and then displays it. dismiss clears those highlights and onDismissed drops the
 * instance, so the next open rebuilds everything from current values. The constructor does all of
 * the layout: a message with the first-currency price and icon, a left buy-or-skip button, an
 * optional centre second-currency button and a right cancel button. show attaches a
 * ResizeLayoutListener to the message text.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.cc.land.LandManager;
import calmevan.cc.level.MapTile;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.BonusObject;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class BuyLandHud extends ScreenWindow
{
  /**
   * Bonus object from the most recent open call; it may be null, and the constructor resets it to
   * null before open assigns it.
   */
  BonusObject target;
  /**
   * Single live window; open reuses it until onDismissed sets it back to null.
   */
  private static BuyLandHud instance = null;
  protected TextView titleView2;
  private RelativeLayout messageLayout;
  protected RelativeLayout buttonsContainer;
  
  private BuyLandHud()
  {
    // The window is two thirds of the screen, capped at 800 by 480 before scaling: a 1280x720
    // screen gives 533x320, and a 600x360 screen gives 400x240.
    super(new Point((int) ((Game.instance.getScreenSize().x < 800 ? Game.instance.getScreenSize().x : 800) / 1.5f),
                    (int) ((Game.instance.getScreenSize().y < 480 ? Game.instance.getScreenSize().y : 480) / 1.5f)));
    target = null;
    // The message is the translated text, a no-break space, the first-currency price in green, two
    // no-break spaces and an '@' placeholder that the ImageSpan below draws as the money icon,
    // then " ?".
    SpannableStringBuilder ssb = new SpannableStringBuilder(LocaleManager.translate("DoYouWantMoreLand"));
    ssb.append("\u00A0");
    // Start offset of the price, so the colour span covers exactly the digits appended next.
    int ssbLen = ssb.length();
    ssb.append(String.valueOf(LandManager.levels.get(LandManager.getRegionLevel()).money1Cost));
    ssb.setSpan(new ForegroundColorSpan(0xFF0E5112), ssbLen, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb.append("\u00A0\u00A0@");
    BitmapDrawable bd = (BitmapDrawable) Game.instance.getResources().getDrawable(R.drawable.resourses_money1_ico);
    // Repeats the formula passed to super; the icon is size.y/14 square, e.g. 320/14 = 22 px on a
    // large screen.
    int wfdegreeObj = (int) ((Game.instance.getScreenSize().x < 800 ? Game.instance.getScreenSize().x : 800) / 1.5f);
    int hfdegreeObj = (int) ((Game.instance.getScreenSize().y < 480 ? Game.instance.getScreenSize().y : 480) / 1.5f);
    Point size = new Point(wfdegreeObj, hfdegreeObj);
    bd.setBounds(0, 0, size.y / 14, size.y / 14);
    // Spans only the last character, the '@' placeholder, so the icon is drawn in its place on the
    // text baseline.
    ssb.setSpan(new ImageSpan(bd, ImageSpan.ALIGN_BASELINE), ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb.append(" ?");
    rootLayout.getLayoutParams().height = RelativeLayout.LayoutParams.FILL_PARENT;
    setTitle(LocaleManager.translate("BuyLand"), screenSize.y / 12);
    setHeaderHeight(screenSize.y / 6);
    ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    // The buttons live in the inflated message layout, so the window's own footer is hidden.
    footerLayout.setVisibility(View.GONE);
    contentLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    messageLayout = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_expand_message, null);
    contentLayout.addView(messageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The level warning in the else branch is positioned above this container by its id, so the
    // inflated layout must give it one.
    buttonsContainer = (RelativeLayout) messageLayout.findViewById(R.id.buttons_container);
    buttonsContainer.setPadding((int) (screenSize.x * 0.02), 0, (int) (screenSize.x * 0.02), (int) (screenSize.x * 0.02));
    PFooterButton bOk = new PFooterButton(Game.instance);
    bOk.setMarkerVisible(false);
    // Buttons are x/3.2 wide and x/7 tall; for screenSize.x 533 that is 166 by 76, and the inward
    // shift when money2Cost is 0 is 533/9.6 = 55.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (screenSize.x / 3.2), screenSize.x / 7);
   lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    bOk.getButton().getLayoutParams().width = (int) (screenSize.x / 3.2);
    bOk.setId(7654);

    // Without a second currency option the remaining two buttons are pulled towards the centre
    if (LandManager.levels.get(LandManager.getRegionLevel()).money2Cost == 0)
      lp.leftMargin += screenSize.x / 9.6;
    buttonsContainer.addView(bOk, lp);
    // Cost badge sizes derive from 58% of the window width: for x 533, wfdegree is 309, the icon
    // 30 px square, the price box 67 by 30 and the text 21.6 px.
    int wfdegree = (int) (screenSize.x * 0.58);
    LinearLayout ll = new LinearLayout(Game.instance);
    ImageView iv = new ImageView(Game.instance);
    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    StrokeTextView tv = new StrokeTextView(Game.instance);
    tv.setTextColor(0xFFFFFFFF);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wfdegree * .07f);
    // Negative top padding lifts the digits by 1.5% of wfdegree, 4 px for wfdegree 309.
    tv.setPadding(3, -(int) (wfdegree * 0.015f), 0, 0);
    tv.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    tv.setGravity(Gravity.CENTER);
    tv.setStrokeColor(0xFF55790B);
    ll.setOrientation(LinearLayout.HORIZONTAL);
    ll.addView(iv, (int) (wfdegree * 0.1), (int) (wfdegree * 0.1));
    ll.addView(tv, (int) (wfdegree * .22), (int) (wfdegree * 0.1));
    // The negative bottom margin lets the badge extend 7 px below the button frame's bottom edge.
    int offyy = -7;
    FrameLayout.LayoutParams lfllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    lfllp.setMargins(0, 0, 0, offyy);
    bOk.getButton().addView(ll, lfllp);
    // Gravity is set on the params the frame now holds, placing the icon-and-price badge at the
    // bottom centre of the button.
    FrameLayout.LayoutParams cpav = (FrameLayout.LayoutParams) ll.getLayoutParams();
    cpav.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    tv.setText("" +LandManager.levels.get(LandManager.getRegionLevel()).money1Cost);
    iv.setImageResource(R.drawable.resourses_money1_ico);
    // The title is pulled up by 5% of wfdegree plus 5, which is 20 px for wfdegree 309, leaving
    // room for the cost badge below it.
    int offy = (int) (wfdegree * 0.05f + 5);
    bOk.getTitleView().setPadding(0, -offy, 0, 0);
    bOk.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, wfdegree / 15);
    bOk.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    bOk.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    bOk.getTitleView().setTextColor(0xFFFFFFFF);
    bOk.getTitleView().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    bOk.getTitleView().setMaxLines(1);
    bOk.getTitleView().setText(LocaleManager.translate("ExpandFor"));
    bOk.getTitleView().setStrokeColor(0xFF55790B);
    // Buying is only enabled when the player's level reaches requiredLevel; otherwise a red
    // "Needed: level N" note is placed over the button, which gets the skip background and
    // ActionRunnable.
    if (LandManager.levels.get(LandManager.getRegionLevel()).requiredLevel <= Game.instance.getLevel().getPlayer().appearance.getLevel())
    {
      bOk.setButtonBackground(R.drawable.n_btn_ok);
      bOk.setButtonAction(new RewardDismissRunnable(this));
    }
    else
    {
      TextView title5 = new TextView(Game.instance);

      title5.setTextSize(TypedValue.COMPLEX_UNIT_PX, wfdegree / 17);

      title5.setTextColor(0xFF721A0E);

      title5.setText(LocaleManager.translate("Needed") + ":\n" + LocaleManager.translate("level") + " " + LandManager.levels.get(LandManager.getRegionLevel()).requiredLevel);
      title5.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      title5.setGravity(Gravity.CENTER);
      RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int) (screenSize.x / 3.2), RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Uses the same width and inward margin as the left button, so the note lines up above it.
      lp5.addRule(RelativeLayout.ABOVE, buttonsContainer.getId());
      if (LandManager.levels.get(LandManager.getRegionLevel()).money2Cost == 0)
        lp5.leftMargin += screenSize.x / 9.6;
      messageLayout.addView(title5, lp5);
      bOk.setButtonBackground(R.drawable.n_btn_skip);
      bOk.setButtonAction(new ActionRunnable(this));
    }
    // The centre button exists only when the second currency has a non-zero cost; it repeats the
    // left button's badge and title layout with an orange stroke and the money2 icon.
    if (LandManager.levels.get(LandManager.getRegionLevel()).money2Cost != 0)
    {

      PFooterButton bOk2 = new PFooterButton(Game.instance);
      bOk2.setMarkerVisible(false);
      RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (screenSize.x / 3.2), screenSize.x / 7);
     lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
      bOk2.getButton().getLayoutParams().width = (int) (screenSize.x / 3.2);

      buttonsContainer.addView(bOk2, lp2);


      wfdegree = (int) (screenSize.x * 0.58);
      ll = new LinearLayout(Game.instance);
      iv = new ImageView(Game.instance);
      iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      tv = new StrokeTextView(Game.instance);
      tv.setTextColor(0xFFFFFFFF);
      tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, wfdegree * .07f);
      tv.setPadding(3, -(int) (wfdegree * 0.015f), 0, 0);
      tv.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      tv.setGravity(Gravity.CENTER);
      tv.setStrokeColor(0xFFC0872D);
      ll.setOrientation(LinearLayout.HORIZONTAL);
      ll.addView(iv, (int) (wfdegree * 0.1), (int) (wfdegree * 0.1));
      ll.addView(tv, (int) (wfdegree * .22), (int) (wfdegree * 0.1));

      lfllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      lfllp.setMargins(0, 0, 0, offyy);
      bOk2.getButton().addView(ll, lfllp);
      cpav = (FrameLayout.LayoutParams) ll.getLayoutParams();
      cpav.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;


      tv.setText("" +LandManager.levels.get(LandManager.getRegionLevel()).money2Cost);
      iv.setImageResource(R.drawable.resourses_money2_ico);
      offy = (int) (wfdegree * 0.05f + 5);
      bOk2.getTitleView().setPadding(0, -offy, 0, 0);
      bOk2.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, wfdegree / 15);
      bOk2.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      bOk2.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      bOk2.getTitleView().setTextColor(0xFFFFFFFF);
      bOk2.setButtonBackground(R.drawable.n_btn_thx);
      bOk2.getTitleView().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
      bOk2.getTitleView().setMaxLines(1);
      bOk2.getTitleView().setText(LocaleManager.translate("ExpandFor"));
      bOk2.getTitleView().setStrokeColor(0xFFC0872D);
      bOk2.setButtonAction(new ClaimRewardRunnable(this));
    }
    PFooterButton bOk3 = new PFooterButton(Game.instance);
    bOk3.setMarkerVisible(false);
    // The cancel button mirrors the left one on the right edge and is shifted inward by the same
    // x/9.6 when there is no centre button.
    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) (screenSize.x / 3.2), screenSize.x / 7);

    lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    bOk3.getButton().getLayoutParams().width = (int) (screenSize.x / 3.2);
    if (LandManager.levels.get(LandManager.getRegionLevel()).money2Cost == 0)
      lp3.rightMargin += screenSize.x / 9.6;
     buttonsContainer.addView(bOk3, lp3);

    int wfdegree3 =  (int) (screenSize.x * 0.6);

    FrameLayout.LayoutParams lfllp3 = (FrameLayout.LayoutParams) bOk3.getTitleView().getLayoutParams();
    lfllp3.gravity = Gravity.CENTER;


    // The cancel title is centred, with text size x*0.6/15 and a smaller lift: for x 533, 319/15
    // gives 21 px text and 3.19 + 5 gives an 8 px lift.
    int offy3 = (int) (wfdegree3 * 0.01f + 5);
    bOk3.getTitleView().setPadding(0, -offy3, 0, 0);
    bOk3.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, wfdegree3 / 15);
    bOk3.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    bOk3.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    bOk3.getTitleView().setTextColor(0xFFFFFFFF);
    bOk3.setButtonBackground( R.drawable.n_btn_del);
    bOk3.getTitleView().setGravity(Gravity.CENTER);
    bOk3.getTitleView().setText(LocaleManager.translate("Cancel"));
    bOk3.getTitleView().setStrokeColor(0xFFA33406);
    bOk3.setButtonAction(new CloseRunnable(this));

    // The message view receives the span-built text; its size, screenSize.y/14, matches the ratio
    // used for the inline icon height.
    titleView2 = (TextView) messageLayout.findViewById(R.id.TextGeneral);
    titleView2.setPadding(screenSize.x / 15, screenSize.x / 40, screenSize.x / 15, screenSize.x / 40);
    titleView2.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    titleView2.setTextColor(0xFF27120D);
   titleView2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    titleView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 14);
    titleView2.setText(ssb);
    this.closeButton.setPressAction(new DismissRunnable(this));
  }

  @Override
  public void dismiss()
  {
    // Clears the highlights that open set, after the window itself is dismissed.
    super.dismiss();
    MapTile.clearHighlights();
  }

  @Override
  public void show()
  {
    super.show();
    // A new listener is added on every show call, attached to the message view's tree.
    titleView2.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this));
  }

  @Override
  public void onDismissed()
  {
    // Dropping the instance makes the next open rebuild the window with the current prices and
    // level requirement.
    instance = null;
  }

  public static void open(BonusObject add)
  {
    // The window is only built here, so the prices and level check reflect the state at its
    // creation until onDismissed runs.
    if (instance == null)
      instance = new BuyLandHud();
    if (add != null && add.target != null)
    {
      Point loc = add.target.position;
      // The highlight runs from position to position + size. For example, (10,4) with size
      // (2,3) covers (10,4) to (12,7).
      MapTile.highlightArea(add.target.position, new Point(loc.x + add.target.size.x, loc.y + add.target.size.y));
    }
    // Stored even when null, so a call without a target replaces the previous one.
    instance.target = add;
    instance.display();
  }
}
