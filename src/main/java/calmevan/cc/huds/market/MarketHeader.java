/*
 * Builds the market's header strip, which has a balance panel with two player currency amounts and
 * an add-money button, all sized from the height passed in. The constructor inflates the layout
 * and scales text, icons and paddings against size.y. It then fills the amounts once and wires the
 * button to BuyButtonTask. updateBalance rereads the player's values, and the window and item
 * click handler call it after purchases and on reopening.
 */
package calmevan.cc.huds.market;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class MarketHeader {
	/**
	 * Root of the inflated layout; the window adds it to its header area.
	 */
	public View headerView;
	private StrokeTextView dollarsText;
	private StrokeTextView goldText;

	/**
	 * Only size.y is read, and every size below derives from it. With size.y = 90, the balance
	 * panel is 60 px high, the button and label text 40 px, the currency icons 51 px square and
	 * the amount text 45 px.
	 */
	public MarketHeader(Point size) {
		this.headerView = Game.instance.layoutInflater.inflate(
				R.layout.n_market_info_header, null);

		LinearLayout balanceBack = (LinearLayout) this.headerView
				.findViewById(R.id.BalanceBack);

		StrokeTextView balanceText = (StrokeTextView) balanceBack
				.findViewById(R.id.balanceText);
		ImageView dollars = (ImageView) balanceBack.findViewById(R.id.dollars);
		this.dollarsText = (StrokeTextView) balanceBack
				.findViewById(R.id.balanceDollars);
		ImageView gold = (ImageView) balanceBack.findViewById(R.id.gold);
		this.goldText = (StrokeTextView) balanceBack
				.findViewById(R.id.balanceGold);
		PImageButton buyBtn = (PImageButton) this.headerView
				.findViewById(R.id.BuyBtn);

		balanceBack.getLayoutParams().height = size.y * 2 / 3;
		buyBtn.setNormalResource(R.drawable.n_btn_add);

		StrokeTextView btnText = new StrokeTextView(Game.instance);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are raw pixels.
		btnText.setTextSize(0, size.y / 2.25f);
		btnText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		// -1 is opaque white as an ARGB int.
		btnText.setTextColor(-1);
		btnText.setTextColor(-1);
		btnText.setShadowColor(-11765737);
		btnText.setShadowOffset(new Point(size.y / 30, -size.y / 24));
		btnText.setMaxLines(1);
		btnText.setText(LocaleManager.translate("AddMoney") + " " + '+');
		btnText.setPadding(0, -size.y / 12, 0, 0);
		buyBtn.addView(btnText);
		// The cast needs buyBtn to give its children FrameLayout params once btnText has been
		// added.
		android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) btnText
				.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER;
		btnText.setGravity(Gravity.CENTER);
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) buyBtn
				.getLayoutParams();
		// Negative right and bottom margins push the button size.y pixels past the right edge and
		// 4 pixels past the bottom.
		lp.setMargins(0, 0, -size.y, -4);

		// Both icons become squares with side size.y / 1.75, truncated to an int.
		android.view.ViewGroup.LayoutParams layoutParams1 = gold
				.getLayoutParams();
		android.view.ViewGroup.LayoutParams layoutParams2 = gold
				.getLayoutParams();
		android.view.ViewGroup.LayoutParams layoutParams3 = dollars
				.getLayoutParams();
		android.view.ViewGroup.LayoutParams layoutParams4 = dollars
				.getLayoutParams();
		int size1 = (int) (size.y / 1.75);
		layoutParams4.height = size1;
		layoutParams3.width = size1;
		layoutParams2.height = size1;
		layoutParams1.width = size1;

		balanceText.setTextSize(0, size.y / 2.25f);
		balanceText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		// Black text with a white stroke.
		balanceText.setTextColor(-16777216);
		balanceText.setStrokeColor(-1);
		// Extra left padding is added only on screens at least 800 pixels wide.
		if (Game.instance.getScreenSize().x >= 800) {
			balanceText.setPadding(size.y / 3, -size.y / 12, 0, 0);
		}
		balanceText.setText(LocaleManager.translate("yourBalance"));

		this.dollarsText.setTextSize(0, size.y / 2);
		this.dollarsText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		this.dollarsText.setPadding(0, -size.y / 15, 0, 0);
		this.dollarsText.setTextColor(-13079808);
		this.dollarsText.setStrokeColor(-1);

		this.goldText.setTextSize(0, size.y / 2);
		this.goldText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		this.goldText.setPadding(0, -size.y / 15, 0, 0);
		this.goldText.setTextColor(-3907072);
		this.goldText.setStrokeColor(-1);

		updateBalance();

		buyBtn.setPressAction(new BuyButtonTask(this));
	}

	/**
	 * Rereads both amounts from the player on each call; nothing is cached.
	 */
	public final void updateBalance() {
		this.dollarsText.setText("" + Game.instance.getLevel().getPlayer().appearance.getGold());
		this.goldText.setText("" + Game.instance.getLevel().getPlayer().appearance.getCoins());
	}
}
