/*
 * Full-screen window where the player picks a sex before the tutorial continues. It builds two
 * SexCards side by side and a footer button that stays hidden until a card is clicked. Each click
 * moves the footer under that card and sets maleSelected, and pressing the footer runs
 * ConfirmSexRunnable. A static instance plus the pendingShow flag keep it to one window at a time:
 * display only shows while the flag is set, and dismissing sets it again.
 */
package calmevan.cc.huds.sex;

import android.graphics.Point;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;

public final class SexSelectDialog extends ScreenWindow {
    private static SexSelectDialog instance;
    /**
     * Set again by resetQueue, dismiss and dismissWindow. display clears it after showing, so
     * repeated initViews calls show the window only once.
     */
    private static boolean pendingShow = true;
    private RelativeLayout femalePhoto;
    PFooterButton footerButton;
    private RelativeLayout header;
    private TextView chooseText;
    SexCard femaleCard;
    private Point center;
    private RelativeLayout malePhoto;
    SexCard maleCard;
    boolean maleSelected;
    private RelativeLayout photos;
    private LinearLayout shadowLayout;
    private RelativeLayout root;

    public static void resetQueue() {
        pendingShow = true;
    }

    private SexSelectDialog() {
        setFullScreen(true);
        this.root = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_select_sex_content, this.contentLayout);
        this.shadowLayout = (LinearLayout) this.root.findViewById(R.id.ShadowLayout);
        this.header = (RelativeLayout) this.root.findViewById(R.id.ContentHeader);
        this.photos = (RelativeLayout) this.root.findViewById(R.id.Photos);
        this.chooseText = (TextView) this.root.findViewById(R.id.ChooseSexText);
        this.malePhoto = (RelativeLayout) this.root.findViewById(R.id.MalePhoto);
        this.femalePhoto = (RelativeLayout) this.root.findViewById(R.id.FemalePhoto);
        this.footerButton = new PFooterButton(Game.instance);
        initFooter();
        this.center = new Point();
        // The header and footer each take 1/8 of the screen height, which leaves 6/8 for the
        // cards. For example, a screen height of 800 gives a card area 600 tall.
        this.headerLayout.getLayoutParams().height = this.screenSize.y / 8;
        this.footerLayout.getLayoutParams().height = this.screenSize.y / 8;
        this.center.x = this.screenSize.x;
        this.center.y = (this.screenSize.y * 6) / 8;
        this.header.getLayoutParams().height = this.screenSize.y / 12;
        this.chooseText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        this.chooseText.setText(LocaleManager.translate("select_sex"));
        this.chooseText.setTextColor(-1117);
        this.chooseText.setTextSize(0, (float) (this.screenSize.x / 30));
        this.chooseText.setGravity(17);
        // Each card gets its own copy of the card area size, so both are the same size.
        this.maleCard = new SexCard(true, this.malePhoto, new Point(this.center.x, this.center.y), this);
        this.femaleCard = new SexCard(false, this.femalePhoto, new Point(this.center.x, this.center.y), this);
        this.malePhoto.bringToFront();
        this.femalePhoto.bringToFront();
        // Both cards start dimmed. Only ConfirmSexRunnable highlights one.
        this.femaleCard.dim();
        this.maleCard.dim();
        setTitle(LocaleManager.translate("begin").toUpperCase());
        ((RelativeLayout.LayoutParams) this.malePhoto.getLayoutParams()).leftMargin = (int) (((double) this.screenSize.x) * 0.12d);
        ((RelativeLayout.LayoutParams) this.femalePhoto.getLayoutParams()).leftMargin = (int) (((double) this.screenSize.x) * 0.55d);
        // The button stays hidden until a card's click listener shows it, so confirming always
        // follows a click that has set maleSelected.
        this.footerButton.setVisibility(4);
        this.footerLayout.addView(this.footerButton, -2, -1);
        this.footerButton.setButtonBackground(R.drawable.n_btn_ok);
        this.footerButton.setTitle(LocaleManager.translate("select"));
        // The button is screenSize.x/5 wide. The move methods subtract screenSize.x/10, half that
        // width, to centre it under a card.
        this.footerButton.setTotalWidth(this.screenSize.x / 5);
        this.footerButton.setTitleSize(((float) this.screenSize.y) * 0.05f);
        ((RelativeLayout.LayoutParams) this.footerButton.getLayoutParams()).topMargin = (int) (((float) (-this.screenSize.y)) * 0.005f);
        this.footerButton.setButtonAction(new ConfirmSexRunnable(this));
        // The starting position follows the player's stored appearance, but the button is hidden
        // here, so that position is only seen if the button becomes visible.
        if (Game.instance.getLevel().getPlayer().appearance.isMale()) {
            moveFooterToMale();
        } else {
            moveFooterToFemale();
        }
        this.malePhoto.setOnClickListener(new MaleClickListener(this));
        this.femalePhoto.setOnClickListener(new FemaleClickListener(this));
    }

    /**
     * Reuses the existing instance, or builds one the first time. display decides whether it is
     * actually shown.
     */
    public static void initViews() {
        if (instance == null) {
            instance = new SexSelectDialog();
        }
        instance.display();
    }

    /**
     * The left margin is the card's left edge (0.12 of the width) plus half a card minus half the
     * button. With screen width 1000 and card width 455, that gives 120 + 227 - 100 = 247.
     */
    final void moveFooterToMale() {
        ((RelativeLayout.LayoutParams) this.footerButton.getLayoutParams()).setMargins((int) ((((double) this.screenSize.x) * 0.12d) + ((double) (this.maleCard.getSize().x / 2)) - ((double) (this.screenSize.x / 10))), 0, 0, 0);
        this.root.invalidate();
        this.footerButton.requestLayout();
    }

    /**
     * The same centring as moveFooterToMale, from the female card's 0.55 offset. With the same
     * numbers, that gives 550 + 227 - 100 = 677.
     */
    final void moveFooterToFemale() {
        ((RelativeLayout.LayoutParams) this.footerButton.getLayoutParams()).setMargins((int) ((((double) this.screenSize.x) * 0.55d) + ((double) (this.femaleCard.getSize().x / 2)) - ((double) (this.screenSize.x / 10))), 0, 0, 0);
        this.root.invalidate();
        this.footerButton.requestLayout();
    }

    /**
     * Clearing the instance makes the next initViews build a fresh dialog.
     */
    @Override
    public final void onDismissed() {
        instance = null;
    }

    @Override
    public final void display() {
        if (pendingShow) {
            super.display();
            pendingShow = false;
        }
    }

    @Override
    protected final void dismissWindow() {
        pendingShow = true;
        super.dismissWindow();
    }

    /**
     * Resets the show gate before the base dismissal, then resumes the game.
     */
    @Override
    public final void dismiss() {
        pendingShow = true;
        super.dismiss();
        Game.instance.resumeGame();
    }
}
