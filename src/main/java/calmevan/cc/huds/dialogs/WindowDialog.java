/*
 * Base dialog window. It inflates a shared window layout with header, content and footer areas, a
 * tiled net background and a close button, and it styles the header title. Both constructors fill
 * screenSize before inflating and calling initViews, because initViews sizes the close button and
 * its touch area from screenSize. The default constructor uses the full screen and adds the root
 * as the content view; the themed one scales screenSize and only inflates the root. dismiss calls
 * onClose before the base dismissal, so subclasses can act first.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public class WindowDialog extends WindowDialog2 {
    public StrokeTextView titleView;
    public RelativeLayout headerLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout footerLayout;
    protected PImageButton closeButton;

    private FrameLayout headerIcon;
    public ImageView leftStar;
    private ImageView rightStar;
    private FrameLayout closeFrame;

    /**
     * This size drives all layout math in this class and its subclasses. It must be filled before
     * initViews reads it.
     */
    public Point screenSize = new Point();

    public WindowDialog() {
        screenSize.x = Game.instance.getScreenSize().x;
        screenSize.y = Game.instance.getScreenSize().y;

        rootLayout = (ViewGroup) View.inflate(Game.instance, R.layout.n_window, null);
        // The root is added in landscape proportions: its width is the longer screen side and its
        // height the shorter.
        addContentView(rootLayout, new ViewGroup.LayoutParams(HudManager.getLongerSide(), HudManager.getShorterSide()));

        initViews();
    }

    public WindowDialog(int theme) {
        super(theme);

        DisplayMetrics metrics = new DisplayMetrics();
        Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens up to 480 high keep their own size. Screens with xdpi over 240 and more than
        // 1024 wide use four fifths, for example 1280x800 becomes 1024x640. All other screens use
        // a fixed 800x480.
        if (Game.instance.getScreenSize().y <= 480) {
            screenSize.y = Game.instance.getScreenSize().y;
            screenSize.x = Game.instance.getScreenSize().x;
        } else {
            if (metrics.xdpi > 240 && Game.instance.getScreenSize().x > 1024) {
                screenSize.y = Game.instance.getScreenSize().y * 4 / 5;
                screenSize.x = Game.instance.getScreenSize().x * 4 / 5;
            } else {
                screenSize.y = 480;
                screenSize.x = 800;
            }
        }
        // Unlike the default constructor, this one does not add the root as the content view.
        rootLayout = (ViewGroup) View.inflate(Game.instance, R.layout.n_window, null);

        initViews();
    }

    /**
     * Builds a new tiled texture drawable on each call, for subclasses to use as content
     * backgrounds.
     */
    protected static Drawable makeBackground() {
        BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(Game.instance.getResources(),
                R.drawable.n_back_texture_img));
        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return background;
    }

    /**
     * The lookups come first because every later step uses these fields. A layout missing any of
     * these ids makes the calls below throw.
     */
    private void initViews() {
        headerLayout = (RelativeLayout) rootLayout.findViewById(R.id.Header);
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.Content);
        footerLayout = (RelativeLayout) rootLayout.findViewById(R.id.Footer);
        closeFrame = (FrameLayout) rootLayout.findViewById(R.id.CloseFrame);

        headerIcon = (FrameLayout) headerLayout.findViewById(R.id.HeaderIcon);
        closeButton = (PImageButton) headerLayout.findViewById(R.id.CloseButton);
        titleView = (StrokeTextView) headerLayout.findViewById(R.id.Title);

        BitmapDrawable netBackground = new BitmapDrawable(BitmapFactory.decodeResource(Game.instance.getResources(),
                R.drawable.n_back_net_img));
        netBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        rootLayout.setBackgroundDrawable(netBackground);

        // The close button's side is a tenth of screenSize.y and its frame is twice that, for
        // example 48 and 96 for a 480 high window. Tapping anywhere in the frame dismisses.
        closeButton.getLayoutParams().height = closeButton.getLayoutParams().width = screenSize.y / 10;
        closeFrame.getLayoutParams().height = closeFrame.getLayoutParams().width = (int) (closeButton.getLayoutParams().height * 2);
        closeFrame.setOnClickListener(new DismissClickListener2(this));

        // Extends the close button's touch area over the top-right corner of the window
        Rect delegateArea = new Rect();
        closeButton.getHitRect(delegateArea);
        // The rect from getHitRect is overwritten on all four sides. The result is a square two
        // tenths of screenSize.y wide at the top-right corner, for example x 704 to 800 and y 0 to
        // 96 for 800x480.
        delegateArea.left = screenSize.x - (screenSize.y * 2 / 10);
        delegateArea.bottom = screenSize.y * 2 / 10;
        delegateArea.right = screenSize.x;
        delegateArea.top = 0;
        ((View) closeButton.getParent()).setTouchDelegate(new TouchDelegate(delegateArea, closeButton));

        // The header and footer follow the shorter screen side, not screenSize, for example 72 and
        // 102 for a 720 shorter side. Subclasses may override these heights afterwards.
        setHeaderHeight(HudManager.getShorterSide() / 10);
        footerLayout.getLayoutParams().height = (HudManager.getShorterSide()) / 7;

        closeButton.setNormalResource(R.drawable.exit_btn);
        // The close button and its frame both dismiss the window, each through its own handler.
        closeButton.setPressAction(new DismissRunnable2(this));
    }

    /**
     * The default title size is screenSize.y / 14, using integer division, for example 34 pixels
     * for a 480 high window.
     */
    public final void setTitle(String title) {
        setTitle(title, screenSize.y / 14);
    }

    public final void setTitle(String title, float textSize) {
        // An empty title hides the view, and the stars below copy that visibility. A null title
        // throws here.
        if (title.equals("")) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setShadowColor(Color.BLACK);
        // The shadow offset and the star widths are derived from the text size set just above, so
        // the order matters. For example, 34 pixel text gives an offset of 4 and stars 25 wide.
        titleView.setShadowOffset(new Point(0, (int) (titleView.getTextSize() / 7f)));
        titleView.setShadowWidth(1);
        titleView.setTextColor(0xFF531E00);
        titleView.setStrokeColor(0xFFFAF9DA);
        titleView.setStrokeWidth(6);
        titleView.setGravity(Gravity.CENTER);

        // The stars are assigned only here, so leftStar stays null until setTitle has run.
        leftStar = (ImageView) rootLayout.findViewById(R.id.leftStar);
        rightStar = (ImageView) rootLayout.findViewById(R.id.rightStar);
        leftStar.setVisibility(titleView.getVisibility());
        rightStar.setVisibility(titleView.getVisibility());
        leftStar.getLayoutParams().width = ((int) (titleView.getTextSize() * 3 / 4f));
        rightStar.getLayoutParams().width = ((int) (titleView.getTextSize() * 3 / 4f));
        ((RelativeLayout.LayoutParams) leftStar.getLayoutParams()).setMargins(0, titleView.getLineHeight() / 9, 0, 0);
        ((RelativeLayout.LayoutParams) rightStar.getLayoutParams()).setMargins(0, titleView.getLineHeight() / 9, 0, 0);
    }

    protected final void setHeaderHeight(int height) {
        headerLayout.getLayoutParams().height = height;
        // If the close button is taller than the header, its bottom margin is set negative by the
        // difference. For example, a 40 high header and a 48 high button give a margin of -8.
        if (closeButton.getLayoutParams().height > height) {
            ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).bottomMargin = height - (closeButton.getLayoutParams().height);
        }
    }

    @Override
    public void dismiss() {
        // The onClose hook runs while the window is still showing.
        onClose();
        super.dismiss();
    }

    protected final int getHeaderHeight() {
        // Returns the height last assigned to the header's layout params, whether by
        // setHeaderHeight or directly by a subclass.
        return headerLayout.getLayoutParams().height;
    }

    /**
     * Empty hook that subclasses override. dismiss calls it before closing.
     */
    public void onClose() {
    }

    public final void hideCloseButton() {
        // GONE removes the frame from layout entirely. showCloseButton makes it visible again.
        closeFrame.setVisibility(View.GONE);
    }

    public final void showCloseButton() {
        closeFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the footer bar, for windows that put their buttons there.
     */
    protected final void initFooter() {
        footerLayout.setVisibility(View.VISIBLE);
    }
}
