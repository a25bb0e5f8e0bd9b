/*
 * Singleton popup that lets the player pick a currency. It inflates the bank content layout into
 * the window, sizes and styles the header and prompt text, then builds one ProductBox for coins
 * and one for money in the boxes layout. A static canShow flag lets only one display through until
 * this window is dismissed or resetQueue is called. onDismissed clears the instance, so the next
 * initViews builds a fresh window.
 */
package calmevan.cc.huds.bank;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.reward.CurrencyType;
import calmevan.cc.utils.fonts.FontFace;

/**
 * A window with products
 */
public final class BankWindow extends ScreenWindow {
	private static BankWindow instance;
	/**
	 * Shared by every instance; display clears it after showing, and both dismiss paths set it
	 * back.
	 */
	private static boolean canShow = true;

    private TextView valueText;
    private RelativeLayout root;
    private Point size;
    private LinearLayout boxesLayout;
    private LinearLayout shadowLayout;

    private FrameLayout contentHeader;

	/**
	 * Created private for singleton during create initialize the window and
	 * title text
	 */
	private BankWindow() {
		// Window width is half the screen up to 800 px wide, else 400; height is three quarters of
		// the screen up to 480 px tall, else 360. For a 640x360 screen that gives 320x270.
		super(
                new Point((Game.instance.getScreenSize().x <= 800) ? Game.instance.getScreenSize().x / 2: 400, //Первое значение - ширина окна, второе - высота
						(Game.instance.getScreenSize().y <= 480) ? Game.instance
                                .getScreenSize().y * 3 / 4 : 360)
        );
        root = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_bank_content,
				contentLayout);
        valueText = (TextView) root.findViewById(R.id.ChooseValueText);
        boxesLayout = (LinearLayout) root.findViewById(R.id.BoxesLayout);
        shadowLayout = (LinearLayout) root.findViewById(R.id.ShadowLayout);
        contentHeader = (FrameLayout) root.findViewById(R.id.ContentHeader);

        headerLayout.getLayoutParams().height = screenSize.y / 6;

        contentHeader.getLayoutParams().height = screenSize.y/12;
		footerLayout.setVisibility(View.GONE);

        size = new Point();
        // Boxes get the window height minus a quarter and the full width, e.g. a screenSize.y of
        // 270 gives 203.
        size.y = screenSize.y - screenSize.y / 4;
        size.x = screenSize.x;
        valueText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        valueText.setText(LocaleManager.translate("Chose_value"));
        valueText.setTextColor(0xFFFFFBA3);

        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.x/30);
        valueText.setGravity(Gravity.CENTER);

		String titleText = LocaleManager.translate("bankWindow").toUpperCase();
		contentHeader.getLayoutParams().height = screenSize.y / 12;
        setTitle(titleText, screenSize.y / 12);
		((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(
				RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Create the coin and money boxes
        new ProductBox(boxesLayout, this, CurrencyType.Coin, size);

        new ProductBox(boxesLayout, this, CurrencyType.Money, size);

	}

	/**
	 * Reset popup queue
	 */
	public static void resetQueue() {
		canShow = true;
	}

	/** Display this window */
	public static void initViews() {

		// Reuses a live instance, so repeated calls show the same window, and display still blocks
		// a second show while canShow is false.
		if (instance == null) {

			instance = new BankWindow();

		}
		instance.display();

	}

	@Override
	public void onDismissed() {
		instance = null;
	}

	@Override
	public void display() {
		if (canShow) {
			super.display();
			canShow = false;
		}
	}

	@Override
	protected void dismissWindow() {
		canShow = true;
		super.dismissWindow();
	}

	@Override
	public void dismiss() {
		canShow = true;
		super.dismiss();
	}
}
