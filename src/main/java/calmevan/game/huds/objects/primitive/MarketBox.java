/*
 * Renders one market slot for an Artifact and runs its buy, unlock and equip actions. createView
 * inflates and sizes the views from boxWidth, builds the price row inside the buy button, then
 * calls bind, which fills name, picture and attack and hands the item's lock state to
 * refreshState. refreshState restyles the box from the static stylesByState rows and switches
 * between a requirement footer for locked items and a cost footer for the rest, pricing through
 * any active Sale. A press on the buy button runs tryBuy through ClickRunnable, which acts on the
 * cached state, then refreshes from the item's current lock state. In weapon set mode a bought
 * weapon is equipped into the fight slots instead of being charged.
 */
package calmevan.game.huds.objects.primitive;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import com.elravo.crimestory.R;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.reward.CurrencyType;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.objects.player.PlayerData;
import calmevan.shop.ItemState;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class MarketBox extends BoxBase {

	/**
	 * Dialog that holds this box; tryBuy casts it to MarketWindow when equipping and dismisses it
	 * afterwards.
	 */
	private WindowDialog2 owner;
	/**
	 * Set by the constructors and by bind; every display and purchase decision reads it.
	 */
	private Artifact item;
	protected RelativeLayout rootLayout;
	private RelativeLayout headerLayout;
	private RelativeLayout mainLayout;
	private RelativeLayout footerLayout;
	private RelativeLayout footerExtLayout;
	private PImageButton buyButton;
	private ImageView SaleImage;
	private RelativeLayout bottomButton;
	/**
	 * Both sit in the footer, and refreshState makes exactly one of them visible.
	 */
	private RelativeLayout costLayout , requireLayout;
	private RelativeLayout boxLayout;
	// header
	private FrameLayout header;
	private TextView textLabel;
	private TextView Day;
	/**
	 * Hidden when the item has no coin unlock price and when it is locked by level.
	 */
	private ImageView MarkerBtn;
	// main
	private ImageView image_preview;

	// drawables and colors per item state, indexed by the ids below
	private static Map<ItemState, int[]> stylesByState = new TreeMap<ItemState, int[]>();

	/**
	 * These are column indexes into each stylesByState row, so every row must keep this order.
	 */
	private static int headerId = 0;
	private static int footerId = 1;
	private static int textId = 2;
	private static int textColorId = 3;
	private static int boxId = 4;

	// footer_info;
	private ViewGroup infoView;
	private RelativeLayout footerInfoLayout , attackLayout ;
	private TextView TextForRequired;
	private StrokeTextView require_message;
	private ImageView require_icon;

	private TextView LabelForCost;
	private ImageView coinsImage, AmmoImage, AttackImage, costAmmoIcon;
	private StrokeTextView ammoCountText, forText, ammoCostText;
	private TextView AttackText, AmmoText;

	/**
	 * Builds a box for the market window and takes weapon set mode from it, so a bought weapon
	 * here can be equipped. The lock state is cached for tryBuy; views are made later by
	 * createView.
	 */
	public MarketBox(int width, Artifact item, MarketWindow owner) {
		super(owner);
		this.owner = owner;
		this.weaponSetMode = owner.isWeaponSetMode();
		this.boxWidth = width;
		this.data = item;
		this.state = (this.item = item).getLockState();
	}

	/**
	 * Builds a box for any other dialog with weapon set mode off, so tryBuy does not take the
	 * equip path, which needs a MarketWindow owner.
	 */
	public MarketBox(int width, Artifact item, WindowDialog2 owner) {
		super(owner);
		this.owner = owner;
		this.weaponSetMode = false;
		this.boxWidth = width;
		this.data = item;
		this.state = (this.item = item).getLockState();
	}

	/**
	 * Builds the view tree and returns the root. All sizes are fractions of boxWidth, so with
	 * boxWidth 300 the name text is 20 px, the header 60 px high and the columns 180 px wide. It
	 * ends with bind(data), so every view that refreshState touches must be looked up before that
	 * call.
	 */
	@Override
	public View createView() {
		Logger.debug("MARKETBOX", "creating");

		rootLayout = (RelativeLayout) Game.instance.layoutInflater
				.inflate(R.layout.n_market_box, null);
		headerLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.box_header);
		mainLayout = (RelativeLayout) rootLayout.findViewById(R.id.mainLayout);
		footerLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.box_footer);
		footerExtLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.box_footer_ext);
		footerInfoLayout = (RelativeLayout) rootLayout.findViewById(R.id.box_footer_info);
		boxLayout = (RelativeLayout) rootLayout.findViewById(R.id.Box);

		buyButton = (PImageButton) rootLayout.findViewById(R.id.Button);
		MarkerBtn = (ImageView) rootLayout.findViewById(R.id.MarkerBtn);
		textLabel = (TextView) rootLayout.findViewById(R.id.Text);
		textLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		bottomButton = (RelativeLayout) rootLayout
				.findViewById(R.id.BottomButton);

		SaleImage = (ImageView) rootLayout.findViewById(R.id.saleImage);
		// footer_info
		infoView = (ViewGroup) Game.instance.getLayoutInflater().inflate(R.layout.n_market_info,
				footerInfoLayout);

		// inflate with a non-null root attaches the layout and returns that root. So infoView is
		// footerInfoLayout itself, and these lookups and the padding at 281 apply to the whole info frame.
		AmmoImage = (ImageView) infoView.findViewById(R.id.ammo_ico);
		AmmoText = (TextView) infoView.findViewById(R.id.ammo_val);
		AttackImage = (ImageView) infoView.findViewById(R.id.attack_ico);
		AttackText = (TextView) infoView.findViewById(R.id.attack_val);

		// header
		header = (FrameLayout) headerLayout.findViewById(R.id.Header);
		Day = (TextView) headerLayout.findViewById(R.id.Day);
		// main
		image_preview = (ImageView) mainLayout.findViewById(R.id.image_preview);
		footerLayout.setBackgroundResource(R.drawable.box_bottom);

		// boxWidth / 15 is integer division before the float conversion, so 300 and 310 both give
		// 20.
		Day.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		Day.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		// Reads mainLayout's width as inflated, because the 0.6 * boxWidth width is assigned only
		// further down.
		image_preview.getLayoutParams().height = image_preview
				.getLayoutParams().width = (int) (mainLayout.getLayoutParams().width * 0.6);

		// The price row lives inside the buy button: a square icon at 10% of boxWidth beside a
		// text cell 22% wide, 30 and 66 px at boxWidth 300.
		priceRow = new LinearLayout(Game.instance);
		priceIcon = new ImageView(Game.instance);
		priceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		priceText = new StrokeTextView(Game.instance);

		priceText.setTextColor(0xFFFFFFFF);

		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07f);
		// Negative top padding lifts the price text; boxWidth 300 gives -(int) 4.5 = -4.
		priceText.setPadding(3, -(int) (boxWidth * 0.015f), 0, 0);

		priceText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		priceText.setGravity(Gravity.CENTER);

		// The set button parts are created only if the mode is on at this point, and refreshState
		// touches them only under the same flag.
		if(weaponSetMode)
		{
			setView = Game.instance.getLayoutInflater().inflate(R.layout.n_button_set, null);
			buyButton.addView(setView);
			setIcon = (ImageView) setView.findViewById(R.id.setIcon);
			setText = (StrokeTextView) setView.findViewById(R.id.setText);
			setIcon.setImageResource(R.drawable.n_set_icon);
			setText.setTypeface(Game.instance.getResourceLoader().getTypeface(
					FontFace.TAHOMABOLD));
			setText.setGravity(Gravity.CENTER);
			setText.setText( calmevan.cc.locale.LocaleManager.translate("WeaponSet"));
			setText.setStrokeColor(0xFF63728F);
			setText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07f);

			// The set icon is a square of one sixth of boxWidth, 50 px at 300.
			setIcon.getLayoutParams().height = setIcon.getLayoutParams().width = boxWidth/6;
		}

		priceRow.setOrientation(LinearLayout.HORIZONTAL);
		priceRow.addView(priceIcon, (int) (boxWidth * 0.1), (int) (boxWidth * 0.1));
		priceRow.addView(priceText, (int) (boxWidth * 0.22), (int) (boxWidth * 0.1));
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Reads the bottom padding from the layout file, since bottomButton's padding is replaced
		// further down; the negative margin pushes the price row down by two thirds of it.
		lp2.setMargins(0, 0, 0, -bottomButton.getPaddingBottom() * 2 / 3);

		buyButton.addView(priceRow, lp2);
		((FrameLayout.LayoutParams) priceRow.getLayoutParams()).gravity = Gravity.CENTER
				| Gravity.BOTTOM;

		footerInfoLayout.getLayoutParams().width = (int) (boxWidth * 0.54);
		footerInfoLayout.getLayoutParams().height = (int) (boxWidth * 0.1);

		footerInfoLayout.setBackgroundResource(R.drawable.n_market_box_ammo_frame);

		AttackImage.setImageResource(R.drawable.resourses_attack_ico);

		attackLayout = (RelativeLayout) footerInfoLayout.findViewById(R.id.attack_layout);

		// One chained assignment gives both info icons the same square side, 18 px for boxWidth
		// 300.
		AmmoImage.getLayoutParams().height = AmmoImage.getLayoutParams().width = AttackImage.getLayoutParams().width = AttackImage.getLayoutParams().height = (int) (boxWidth * 0.06);

		AmmoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (boxWidth * 0.06));
		AmmoText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));

		AttackText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (boxWidth * 0.06));
		AttackText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));

		costLayout = (RelativeLayout) footerLayout.findViewById(R.id.COST);
		LabelForCost = (TextView) costLayout.findViewById(R.id.TopText);
		costAmmoIcon = (ImageView) costLayout.findViewById(R.id.ammo_icon);
		coinsImage = (ImageView) costLayout.findViewById(R.id.cost_icon);

		ammoCountText = (StrokeTextView) costLayout.findViewById(R.id.ammo_count);
		forText = (StrokeTextView) costLayout.findViewById(R.id.ammo_for);
		ammoCostText = (StrokeTextView) costLayout
				.findViewById(R.id.ammo_cost);

		requireLayout = (RelativeLayout) footerLayout
				.findViewById(R.id.REQUIRE);

		TextForRequired = (TextView) requireLayout.findViewById(R.id.TopText);
		require_message = (StrokeTextView) requireLayout
				.findViewById(R.id.req_info);
		require_icon = (ImageView) requireLayout.findViewById(R.id.req_ico);

		// One line keeps long requirement names from growing the footer; the negative top margin,
		// -7 px at boxWidth 300, pulls the text up under its label.
		require_message.setMaxLines(1);
		((RelativeLayout.LayoutParams) require_message.getLayoutParams())
				.setMargins(0, -boxWidth / 40, 0, 0);
		((RelativeLayout.LayoutParams) require_icon.getLayoutParams())
				.setMargins(0, 0, 0, 0);

		LabelForCost.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		ammoCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		forText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		ammoCostText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		TextForRequired.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);

		require_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 13);
		require_message.setStrokeWidth(-1);
		LabelForCost.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		ammoCountText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		forText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		ammoCostText.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));

		TextForRequired.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));
		require_message.setTypeface(Game.instance.getResourceLoader().getTypeface(
				FontFace.TAHOMABOLD));

		LabelForCost.setTextColor(0xFFFFFFFF);
		ammoCountText.setTextColor(0xFFFFFFFF);
		forText.setTextColor(0xFFFFFFFF);
		ammoCostText.setTextColor(0xFFFFFFFF);

		TextForRequired.setTextColor(0xFF721A0E);
		require_message.setTextColor(0xFF721A0E);
		require_icon.getLayoutParams().height = boxWidth / 12;

		costAmmoIcon.getLayoutParams().height = costAmmoIcon.getLayoutParams().width = coinsImage.getLayoutParams().height = coinsImage
				.getLayoutParams().width = boxWidth / 12;

		// Left padding of boxWidth / 3.5, 85 px at 300, shifts the requirement icon right inside
		// its own bounds.
		require_icon.setPadding((int) (boxWidth / 3.5), 0, 0, 0);

		// for margin
		((RelativeLayout.LayoutParams) costAmmoIcon.getLayoutParams()).topMargin = boxWidth / 50;
		((RelativeLayout.LayoutParams) costAmmoIcon.getLayoutParams()).leftMargin = boxWidth / 30;
		((RelativeLayout.LayoutParams) ammoCostText.getLayoutParams()).rightMargin = boxWidth / 30;
		((RelativeLayout.LayoutParams) coinsImage.getLayoutParams()).topMargin = boxWidth / 50;

		rootLayout.setPadding((boxWidth / 40), 0, (boxWidth / 40), 0);
		infoView.setPadding((int) (boxWidth * 0.1), 0, (int) (boxWidth * 0.05), 0);
		((FrameLayout.LayoutParams) textLabel.getLayoutParams()).gravity = Gravity.TOP
				| Gravity.CENTER_HORIZONTAL;

		// Box height trails the width by a fixed 17 px, so boxWidth 300 gives 283.
		boxLayout.getLayoutParams().height = boxWidth - 17;

		// Must run before the textLabel padding below, which reads this top padding: 11 / 2 is 5,
		// so with boxWidth 300 the label gets -(int)(4.5 + 5) = -9.
		bottomButton.setPadding(0, 11, 0, 0);
		header.getLayoutParams().height = boxWidth / 5;

		ViewGroup.LayoutParams homeParams = header.getLayoutParams();
		ViewGroup.LayoutParams main = headerLayout.getLayoutParams();
		ViewGroup.LayoutParams managerParams = mainLayout.getLayoutParams();
		ViewGroup.LayoutParams infoViewParams = footerExtLayout.getLayoutParams();
		ViewGroup.LayoutParams infoViewParams_ = buyButton.getLayoutParams();
		ViewGroup.LayoutParams infoViewParams_2 = bottomButton.getLayoutParams();
		ViewGroup.LayoutParams infoViewParams_3 = footerLayout.getLayoutParams();

		// Header, main area, extra footer, buy button, bottom button and footer all share one
		// width, 60% of boxWidth.
		infoViewParams_2.width = infoViewParams_.width = infoViewParams_3.width = infoViewParams.width = managerParams.width = main.width = homeParams.width = (int) (boxWidth * 0.6);

		footerLayout.getLayoutParams().height = (int) (boxWidth * 0.2);

		footerExtLayout.getLayoutParams().height = (int) (boxWidth * 0.35);
		footerLayout.setPadding(0, (int) (boxWidth * 0.05), 0, 0);
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07f);
		textLabel.setPadding(0, -(int) (boxWidth * 0.015f
				+ bottomButton.getPaddingTop() / 2), 0, 0);

		// The sale badge is a quarter of boxWidth and hangs 4% outside the top-left corner through
		// negative margins.
		SaleImage.getLayoutParams().height = SaleImage.getLayoutParams().width = (int) (boxWidth * 0.25);
		((RelativeLayout.LayoutParams) SaleImage.getLayoutParams()).setMargins(
				(int) (-boxWidth * 0.04), (int) (-boxWidth * 0.04), 0, 0);

		// Presses reach tryBuy through ClickRunnable, which is given this box.
		buyButton.setPressAction(new ClickRunnable(this));
		bind(data);
		return rootLayout;
	}

	/**
	 * Rebinds the box to another Artifact without inflating again. A failed bitmap load is only
	 * logged, so the previous picture stays. The attack shown is item power plus the player's
	 * skill attack, so 12 and 5 show 17. The state passed on is read fresh from the item, not
	 * taken from the cached field.
	 */
	@Override
	public void bind(Object data) {
		item = (Artifact) data;

		Logger.debug("MARKETBOX", "changing");
		Day.setText( calmevan.cc.locale.LocaleManager.translate(item.name));

		try {
			image_preview.setImageBitmap( calmevan.cc.assets.TextureCache
					.getBitmap( calmevan.cc.config.Paths.graphicsDir
							+  calmevan.cc.config.Paths.interfaceDir + item.image));
			Logger.debug("IMAGE", item.image);
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}

		AttackText
				.setText(""
						+ (item.power + Game.instance
								.getLevel().getPlayer().appearance
								.getSkillAttack()));

		ItemState state = item.getLockState();
		refreshState(state);
	}

	/**
	 * Applies a lock state to every view. Label, price row and marker are made visible first,
	 * because the locked and bought branches hide them and a later state must show them again.
	 * Prices are rounded up after the sale multiplier: 150 at a charge multiplier of 0.75 is 112.5
	 * and shows 113.
	 */
	@Override
	public void refreshState(ItemState state) {
		this.state = state;
		// Every ItemState that reaches this method needs a row in stylesByState. Otherwise the lookup yields
		// null and the array access throws.
		header.setBackgroundResource(stylesByState.get(state)[headerId]);
		Day.setTextColor(stylesByState.get(state)[textColorId]);
		boxLayout.setBackgroundResource(stylesByState.get(state)[boxId]);
		footerLayout.setBackgroundResource(stylesByState.get(state)[footerId]);

		textLabel.setVisibility(ImageView.VISIBLE);
		priceRow.setVisibility(LinearLayout.VISIBLE);
		MarkerBtn.setVisibility(ImageView.VISIBLE);
		// Looked up once per refresh; null means no sale, and every multiplier below then falls
		// back to 1.
		final Sale sale = MarketManager.findMarketSale(item.artifactId);

		// Ammo icons follow the shop: ammo for second-shop weapons, knives for first-shop ones;
		// for other items the icons keep what they showed before.
		if (item.isWeaponInSecondShop()) {
			AmmoImage.setImageResource(R.drawable.resourses_ammo_ico);
			costAmmoIcon.setImageResource(R.drawable.resourses_ammo_ico);
		} else {
			if (item.isWeaponInFirstShop()) {
				AmmoImage
						.setImageResource(R.drawable.resourses_knives_ico);
				costAmmoIcon
						.setImageResource(R.drawable.resourses_knives_ico);

			}
		}

		// Locked: the footer shows requirements instead of costs, and the button offers unlocking
		// for money2 when unlockMoney2 is zero or more.
		if (state.isLocked()) {
			costLayout.setVisibility(RelativeLayout.INVISIBLE);
			requireLayout.setVisibility(RelativeLayout.VISIBLE);

			// Shown again here because weapon set mode hides them in the Bought and Used states.
			priceText.setVisibility(StrokeTextView.VISIBLE);
			priceIcon.setVisibility(ImageView.VISIBLE);

			footerInfoLayout.setBackgroundResource(R.drawable.n_info_field);
			infoView.setPadding((int) (boxWidth * 0.1), 0, (int) (boxWidth * 0.05), 0);

			TextForRequired.setText( calmevan.cc.locale.LocaleManager.translate("Needed") + ":");
			// Locked and Unlocked items show the ammo that comes with a purchase; Bought and Used
			// show the count the player owns.
			AmmoText.setText("" + item.ammo);

			if (weaponSetMode)
				setView.setVisibility(View.INVISIBLE);

			// A negative unlockMoney2 means no coin unlock; tryBuy plays the refusal sound for -1.
			if (item.unlockMoney2 >= 0) {
				priceIcon
						.setImageResource(R.drawable.resourses_money2_ico);
				priceText.setText("" + item.unlockMoney2);
				buyButton.setNormalResource(R.drawable.n_btn_thx);
			} else {
				buyButton.setNormalResource(R.drawable.lock_ico_wide);
				MarkerBtn.setVisibility(ImageView.INVISIBLE);
				textLabel.setVisibility(StrokeTextView.INVISIBLE);
				priceRow.setVisibility(LinearLayout.INVISIBLE);
			}

			// These cases fill the requirement text; LockedByLevel also keeps the button locked
			// even when an unlock price exists.
			switch (state) {

			case LockedByLevel:

				require_icon.setVisibility(ImageView.INVISIBLE);
				buyButton.setNormalResource(R.drawable.lock_ico_wide);
				MarkerBtn.setVisibility(ImageView.INVISIBLE);
				textLabel.setVisibility(StrokeTextView.INVISIBLE);
				priceRow.setVisibility(LinearLayout.INVISIBLE);

				require_message.setText( calmevan.cc.locale.LocaleManager
						.translate("level") + " " + item.minLevel);

				break;
			case LockedByMastery:

				// only the first requirement is shown
				for (Map.Entry<StatType, Integer> entry : item.craftRequirements
						.entrySet()) {
					// The icon image is set but kept hidden; an empty requirement map leaves the
					// message from the previous refresh.
					require_icon.setVisibility(ImageView.INVISIBLE);
					require_message.setText(entry.getKey().getLocalizedName()
							+ " " + entry.getValue());
					require_icon
							.setImageResource(entry.getKey().getIconRes());
					break;
				}
				break;

			case LockedByReputation:

				// Same as the mastery case, using the first reputation requirement.
				for (Map.Entry<TattooType, Integer> entry : item.reputationRequirements
						.entrySet()) {
					require_icon.setVisibility(ImageView.INVISIBLE);
					require_message.setText(entry.getKey()
							.getLocalizedName() + " " + entry.getValue());
					require_icon.setImageResource(entry.getKey()
							.getIconRes());
					break;
				}
				break;
			default:
				break;
			}

			rootLayout.requestLayout();
			textLabel.setText( calmevan.cc.locale.LocaleManager.translate("OpenFor")
					+ ":");
		} else {
			// Not locked: the footer shows what one charge of ammo or honing costs.
			costLayout.setVisibility(RelativeLayout.VISIBLE);
			requireLayout.setVisibility(RelativeLayout.INVISIBLE);
			rootLayout.requestLayout();

			footerInfoLayout.setBackgroundResource(R.drawable.n_market_box_ammo_frame);

			infoView.setPadding((int) (boxWidth * 0.1), 0, (int) (boxWidth * 0.05), 0);

			// Cost Layout
			if (item.isWeaponInSecondShop()) {
				LabelForCost.setText( calmevan.cc.locale.LocaleManager
						.translate("AmmoCost"));
			} else {
				if (item.isWeaponInFirstShop()) {
					LabelForCost
							.setText( calmevan.cc.locale.LocaleManager
									.translate("HoneCost"));
				}
			}

			// The cost footer prefers money1; if neither price is positive the icon and amount
			// keep their previous values. Example: priceMoney1 80 with no sale shows 80.
			if (item.priceMoney1 > 0) {

				coinsImage.setImageResource(R.drawable.resourses_money1_ico);
				ammoCostText
						.setText(""
								+ (int) Math.ceil((float) item.priceMoney1 * (sale != null ? sale.chargePrice
										: 1f)));
			} else if (item.priceMoney2 > 0) {
				coinsImage.setImageResource(R.drawable.resourses_money2_ico);
				ammoCostText
						.setText(""
								+ (int) Math.ceil((float) item.priceMoney2 * (sale != null ? sale.chargePrice
										: 1f)));
			}
			// Reads as count, "For", cost, for example 10 for 80.
			forText.setText( calmevan.cc.locale.LocaleManager.translate("For"));

			ammoCountText.setText(""
					+ (item.ammo));
			textLabel.setGravity(Gravity.CENTER);

			// Bought and Used set the button up as a charge or weapon-set control; Unlocked sets
			// it up as a purchase.
			switch (state) {
			case Bought:

				// In set mode a bought weapon shows the set control with its icon and the owned
				// count instead of a price.
				if (weaponSetMode) {
					textLabel.setVisibility(View.INVISIBLE);
					priceText.setVisibility(View.INVISIBLE);
					priceIcon.setVisibility(View.INVISIBLE);
					buyButton.setNormalResource(R.drawable.n_btn_blue);
					setView.setVisibility(View.VISIBLE);
					setIcon.setVisibility(View.VISIBLE);
					setText.setText( calmevan.cc.locale.LocaleManager.translate("WeaponSet"));
					AmmoText.setText(""
							+ Game.instance
									.getLevel().getPlayer().getItemManager()
									.getItemCount(Integer.valueOf(item.artifactId)));
					break;
				}
				// without weapon set mode a bought item is charged like a used one

			case Used:

				// Used in set mode shows the already-set text without the icon; otherwise the
				// button charges, labelled for honing or ammo by shop.
				if (weaponSetMode) {
					textLabel.setVisibility(View.INVISIBLE);
					priceText.setVisibility(View.INVISIBLE);
					priceIcon.setVisibility(View.INVISIBLE);
					buyButton.setNormalResource(R.drawable.n_btn_blue);
					setView.setVisibility(View.VISIBLE);
					setIcon.setVisibility(View.GONE);
					setText.setText( calmevan.cc.locale.LocaleManager.translate("WeaponIsSet"));
					AmmoText.setText(""
							+ Game.instance
									.getLevel().getPlayer().getItemManager()
									.getItemCount(Integer.valueOf(item.artifactId)));
				} else {
					AmmoText.setText(""
					+ Game.instance
							.getLevel().getPlayer().getItemManager()
							.getItemCount(Integer.valueOf(item.artifactId)));
					buyButton.setNormalResource(R.drawable.n_btn_thx);
					if (item.isWeaponInFirstShop()) {
						textLabel.setText(

						calmevan.cc.locale.LocaleManager.translate("Hone") + ":");
					}
					if (item.isWeaponInSecondShop()) {
						textLabel.setText(LocaleManager
								.translate("ChargeFor"));
					}
					// The charge price prefers money1 and falls back to money2 without checking
					// it, using the sale's chargePrice.
					if (item.priceMoney1 > 0) {
						priceText
								.setText(""
										+ (int) Math.ceil((float) item.priceMoney1 * (sale != null ? sale.chargePrice
												: 1f)));
						priceIcon
								.setImageResource(R.drawable.resourses_money1_ico);
					} else {
						priceText
								.setText(""
										+ (int) Math.ceil((float) item.priceMoney2 * (sale != null ? sale.chargePrice
												: 1f)));
						priceIcon
								.setImageResource(R.drawable.resourses_money2_ico);
					}

				}
				break;
			// Unlocked restores what set mode hid and prices the first purchase with buyPrice.
			case Unlocked:

				if (weaponSetMode) {
					AmmoText.setVisibility(View.VISIBLE);
					textLabel.setVisibility(View.VISIBLE);
					priceText.setVisibility(View.VISIBLE);
					priceIcon.setVisibility(View.VISIBLE);
					setView.setVisibility(View.INVISIBLE);
				}

				AmmoText.setText(""+item.ammo);
				buyButton.setNormalResource(R.drawable.n_btn_ok);
				textLabel.setText( calmevan.cc.locale.LocaleManager
						.translate("BuyFor"));
				// The purchase price prefers money2, the reverse of the cost footer: priceMoney2
				// 40 and priceMoney1 80 show 40 on the button but 80 in the footer.
				if (item.priceMoney2 > 0) {
					priceText.setText(""
							+ (int) Math.ceil((float) item.priceMoney2 * (sale != null ? sale.buyPrice
									: 1f)));
					priceIcon
							.setImageResource(R.drawable.resourses_money2_ico);
				} else {
					priceText.setText(""
							+ (int) Math.ceil((float) item.priceMoney1 * (sale != null ? sale.buyPrice
									: 1f)));
					priceIcon
							.setImageResource(R.drawable.resourses_money1_ico);
				}

				break;
			default:
				break;
			}
		}

		// sale badge
		if (sale != null && (sale.buyPrice != 1f || sale.chargePrice != 1f)) {
			if (state.isLocked()) {
				SaleImage.setImageResource(R.drawable.sale_ico_gray);
			} else {
				// Unlocked: colored badge for a buy discount, gray when only charges are
				// discounted, so buyPrice 1 with chargePrice 0.8 gives gray.
				if (ItemState.Unlocked == state) {
					SaleImage
							.setImageResource(sale.buyPrice < 1f ? R.drawable.sale_ico
									: (sale.chargePrice < 1f ? R.drawable.sale_ico_gray
											: 0));
				} else {
					// Bought and Used show the colored badge only for a charge discount.
					SaleImage
							.setImageResource((sale.chargePrice < 1f ? R.drawable.sale_ico
									: 0));
				}
			}
		} else {
			SaleImage.setImageDrawable(null);
		}

		// Redraws after all changes and logs the root's current bounds.
		rootLayout.invalidate();
		Logger.debug(
				"Invalidating",
				rootLayout.getLeft() + "/" + rootLayout.getTop() + "/"
						+ rootLayout.getRight() + "/"
						+ rootLayout.getBottom());

	}

	/**
	 * Changes only the flag; views are not rebuilt, so the set button parts exist only if the mode
	 * was on when createView ran.
	 */
	public void setWeaponSetMode(boolean weaponSetMode) {
		this.weaponSetMode = weaponSetMode;
	}

	/**
	 * Handles a press, always returns true, and ends by refreshing from the item's current lock
	 * state so the box reflects what the action changed. Locked items are unlocked for coins here:
	 * with 500 coins and unlockMoney2 300 the player keeps 200 and the id joins listTwo. Unlocked
	 * items are acted on only when they are weapons.
	 */
	@Override
	public boolean tryBuy() {
		// Refused outright: level locks, and other locks with no coin price (-1).
		if (state == ItemState.LockedByLevel
				|| (state.isLocked() && item.unlockMoney2 == -1)) {

			SoundManager.playClickUnpossible();
		} else if (state.isLocked()) {

			PlayerCharacter player = Game.instance.getLevel().getPlayer();
			// Coins equal to the price are enough; a shortfall shows the coin message and changes
			// nothing.
			if (player.appearance.getCoins() >= item.unlockMoney2) {
				player.appearance.addCoins(-item.unlockMoney2);
				player.appearance.getListTwo().add(item.artifactId);
				SoundManager.playClickBuy();
			} else {
				PurchaseHelper.showNotEnoughMessage(CurrencyType.Coin);
			}
		} else {
			SoundManager.playClick();
			if (item.isWeapon()) {

				// Switches on a fresh lock state, not the cached one.
				switch (item.getLockState()) {
				case Unlocked:
					PurchaseHelper.purchaseAndMark(item, this);
					break;
				// In set mode a used weapon is already set, so a press only refreshes.
				case Used:
					if (!weaponSetMode)
						PurchaseHelper.purchase(item);
					break;
				case Bought:
					// Equips a bought weapon that is in listOne and not yet found by FightManager;
					// the owner is cast to MarketWindow, so this path needs a MarketWindow owner.
					if (weaponSetMode) {
						PlayerData profile = Game.instance.getLevel()
								.getPlayer().appearance;
						profile.getListOne().contains(item.artifactId);
						equip: {
							if (profile.getListOne().contains(
									item.artifactId)) {
								if (FightManager.getInstance().findItem(
										item.artifactId) == null) {
									// When a slot is armed, the weapon goes into that slot and the
									// slot is selected; if this throws, the labeled break skips
									// the reset and equipAt but the dialog is still dismissed.
									if (FightManager.getInstance().isArmed()) {
										try {

											FightManager
													.getInstance()
													.equip(FightManager
															.getInstance()
															.getArmedSlot(),
															item.artifactId, (MarketWindow) owner);

											FightManager.getInstance()
													.selectItem(
															FightManager.getInstance()
																	.getArmedSlot());
										} catch (Exception exc) {
											Logger.error("Error", exc.toString(),
													exc);
											break equip;
										}
										// This FightManager is calmevan.cc.hud.FightManager, a
										// different class from the imported one; it resets the
										// fight window.
										calmevan.cc.hud.FightManager.getInstance()
												.getFightWindow()
												.reset();
										FightManager.getInstance()
												.cancelSelection();
									}
									// Also runs after the armed-slot equip; a failure here is only
									// logged.
									try {
										FightManager
												.getInstance()
												.equipAt(
														item.artifactId,
														(MarketWindow) owner);
									} catch (Exception exc) {
										Logger.error("Error", exc.toString(), exc);
									}
								}
							}
						}

						// Runs whatever the equip outcome, closing the dialog and opening the
						// autofight advisor.
						owner.dismiss();

						new AdvisorDialog(AdvisorType.AUTOFIGHT);

					} else {
						PurchaseHelper.purchase(item);
					}
					break;
				default:
					break;
				}

			}

		}

		// Runs on every path, refusals included, so the box matches the item afterwards.
		refreshState(item.getLockState());
		rootLayout.invalidate();

		return true;

	}

	/**
	 * The initializer runs before the constructor body, so the constructor's assignment wins.
	 */
	private boolean weaponSetMode = false;
	private ImageView priceIcon;
	private StrokeTextView priceText;
	private ImageView setIcon;
	private View setView;
	private StrokeTextView setText;

	/**
	 * Holds the button's price icon and text; created in createView and added to the buy button.
	 */
	private LinearLayout priceRow;

	static {

		// Each row follows the index fields: header drawable, footer drawable, text value, name
		// color, box drawable. The three open states share green styling with a white box.
		stylesByState.put(ItemState.Bought, new int[] { R.drawable.n_green_header,
				R.drawable.box_bottom, 0xFFFFFFFF, 0xFFFFFFDC,
				R.drawable.n_market_box_white });
		stylesByState.put(ItemState.Used, new int[] { R.drawable.n_green_header,
				R.drawable.box_bottom, 0xFFFFFFFF, 0xFFFFFFDC,
				R.drawable.n_market_box_white });
		stylesByState.put(ItemState.Unlocked, new int[] { R.drawable.n_green_header,
				R.drawable.box_bottom, 0xFFFFFFFF, 0xFFFFFFDC,
				R.drawable.n_market_box_white });
		// Locked states use gray styling; the footer entry 0 removes the footer background, and
		// the name turns dark red.
		stylesByState.put(ItemState.LockedByLevel,
				new int[] { R.drawable.n_lightgray_header,
						0, 0xFFC7C7C7, 0xFF72180F,
						R.drawable.n_market_box_gray });
		stylesByState.put(ItemState.LockedByMastery,
				new int[] { R.drawable.n_lightgray_header,
						0, 0xFFC7C7C7, 0xFF72180F,
						R.drawable.n_market_box_gray });
		stylesByState.put(ItemState.LockedByReputation,
				new int[] { R.drawable.n_lightgray_header,
						0, 0xFFC7C7C7, 0xFF72180F,
						R.drawable.n_market_box_gray });
	}

}
