/*
 * Singleton window listing five purchase options for one currency. The constructor inflates the
 * transaction layout and sizes the header, footer and prompt text. initViews then checks the
 * market's bank sales and creates the boxes, and a Back button reopens the bank window and
 * dismisses this one. As in BankWindow, a static canShow flag lets one display through until a
 * dismiss or resetQueue, and onDismissed clears the instance.
 */
package calmevan.cc.huds.bank;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.text.DecimalFormat;

import calmevan.cc.game.Game;
import calmevan.cc.huds.buttons.SimpleButton;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.reward.CurrencyType;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

/**
 * A window with products
 * 
 */
public final class PurchaseWindow extends ScreenWindow {
	private static PurchaseWindow instance;
	private static boolean canShow = true;

    private TextView amountText;
    private CurrencyType currency;
    private LinearLayout contentBoxes;
    private LinearLayout shadowLayout;
    private RelativeLayout root;

    private FrameLayout contentHeader;
    private Point size;

	/**
	 * Created private for singleton
	 * during create initialize the window and title text
	 */
	private PurchaseWindow(CurrencyType forCurrency) {
		this.currency = forCurrency;
		root = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_transaction_content, contentLayout);
        amountText = (TextView) root.findViewById(R.id.ChooseAmountText);
        contentBoxes = (LinearLayout) root.findViewById(R.id.ContentBoxes);
        shadowLayout = (LinearLayout) root.findViewById(R.id.ShadowLayout);
        contentHeader = (FrameLayout) root.findViewById(R.id.ContentHeader);

        size = new Point();

		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.getLayoutParams().height = screenSize.y / 7;

		headerLayout.getLayoutParams().height = screenSize.y / 8;
        // Content gets what the header (1/8 = 7/56) and footer (1/7 = 8/56) leave: 41/56 of the
        // height, e.g. 360 gives 263.
        size.y = screenSize.y*41/56;

        contentHeader.getLayoutParams().height = size.y / 10;
        amountText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        amountText.setText(currency.getAmountPrompt());
        amountText.setTextColor(0xFFFFFBA3);

        // Prompt text is 60% of the content header height, about 15.6 px when that header is 26
        // px.
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentHeader.getLayoutParams().height*0.6f);

		String titleText = LocaleManager.translate("bankWindow").toUpperCase();
		setTitle(titleText, screenSize.y / 12);
		((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		initViews();

		SimpleButton dismissButton = new SimpleButton(LocaleManager
				.translate("Back"));
		// Button height is three quarters of the footer, e.g. 360 / 7 = 51, then 51 * 3 / 4 = 38
		// px.
		footerLayout.addView(dismissButton,
				(int) (screenSize.x / 4.5), screenSize.y / 7 * 3 / 4);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dismissButton
				.getLayoutParams();
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The left margin uses Game's screen size rather than this window's screenSize.
		params.setMargins(Game.instance.getScreenSize().y / 20, 0, 0, 0);

		dismissButton.setClickAction(new DismissTask(this));
	}

	/**
	 * Reset popup queue
	 */
	public static void resetQueue() {
		canShow = true;
	}

	/**
	 * Display this window with the products of this currency
	 * 
	 * @param forCurrency
	 *            - the currency whose products are shown
	 */
	public static void show16(CurrencyType forCurrency) {

		// Only the first call's currency is used while a window exists; later calls with another
		// currency just show the existing one.
		if (instance == null) {
			instance = new PurchaseWindow(forCurrency);
		}

		instance.display();
	}

	/**
	 * Initialize the views
	 */
	private void initViews() {
		boolean bestSale = false;
		Point boxSize = new Point();
		boxSize.x = screenSize.x;
		boxSize.y = size.y * 9 / 10;

		DecimalFormat df;

		// Stops at the first of the five tiers that has a bank sale; currencies other than Money
		// and Coin never set bestSale.
		for (int i = 0; i < 5; i++) {
			df = new DecimalFormat("0000");
			Logger.debug("Sales:", MarketManager.bankSales.toString());
			// Money ids use (amount + bonus) / 100 and coin ids use amount + bonus, padded to at
			// least four digits: 10000 + 2000 money gives 0120, and 500 coins give 0500.
			if (currency == CurrencyType.Money) {
				if (MarketManager.findBankSale(
						"com.elravo.crimestory.money"
								+ df.format(((int) currency.getAmount(i) + (int) currency
										.getBonus(i)) / 100)) != null) {
					bestSale = true;
					break;
				}
			} else if (currency == CurrencyType.Coin) {

				if (MarketManager.findBankSale(
						"com.elravo.crimestory.coins"
								+ df.format((int) currency.getAmount(i)
										+ (int) currency.getBonus(i))) != null) {
					bestSale = true;
					break;
				}

			}
		}

		// Creating boxes, telling each whether any sale was found
		for (int i = 0; i < 5; i++) {

			// All five boxes share the same size and the same bestSale flag.
			new TransactionBox(contentBoxes, this, currency, i, boxSize,
					bestSale);

		}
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
