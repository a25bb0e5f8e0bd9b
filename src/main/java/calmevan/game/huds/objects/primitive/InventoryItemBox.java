/*
 * Builds and updates one inventory card for an Artifact: a header with the item name, a preview
 * image, a hint footer, an owned-count badge and an action button. createView inflates the layout,
 * sizes every part as a fraction of boxWidth, adds a price row and count text in code, then calls
 * bind. bind loads the name and image and calls refreshState. refreshState restyles the card from
 * the item's lock state using the shared stateStyles table. tryBuy attempts a purchase for buyable
 * states and then refreshes, so the card always shows the state after the attempt.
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

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.shop.ItemState;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class InventoryItemBox extends BoxBase {
	
	/**
	 * Positions within each stateStyles array; refreshState reads only the header, footer and text
	 * entries.
	 */
	private static int IDX_HEADER = 0;
	private static int IDX_FOOTER = 1;
	private static int IDX_SPARE = 2;
	private static int IDX_TEXT = 3;
	private static int IDX_UNUSED = 4;

	protected RelativeLayout root;
	private RelativeLayout header, mainLayout, footer, footerInfo, box, bottomButton, footerExt;
	private FrameLayout headerFrame;
	private TextView buttonText, footerText, dayText, countText;
	private ImageView previewImage, priceIcon;
	private PImageButton button;
	private LinearLayout priceRow;
	private StrokeTextView priceValue;
	private Artifact item;

	// per-state style: header / footer / color / day text color / box background
	private static Map<ItemState, int[]> stateStyles = new TreeMap<ItemState, int[]>(); 

	static {
		// Bought, Used and Unlocked share one look and the three Locked states share another;
		// refreshState needs the item's state to be one of these six keys, because a missing key
		// makes get return null and the array read fail.
		stateStyles.put(ItemState.Bought, new int[]
				{R.drawable.n_green_header, R.drawable.box_bottom, -1, -36, R.drawable.n_market_box_white});
		stateStyles.put(ItemState.Used, new int[]
				{R.drawable.n_green_header, R.drawable.box_bottom, -1, -36, R.drawable.n_market_box_white});
		stateStyles.put(ItemState.Unlocked, new int[]
				{R.drawable.n_green_header, R.drawable.box_bottom, -1, -36, R.drawable.n_market_box_white});
		stateStyles.put(ItemState.LockedByLevel, new int[]
				{R.drawable.n_lightgray_header, 0, -3684409, -9299953, R.drawable.n_market_box_gray});
		stateStyles.put(ItemState.LockedByMastery, new int[]
				{R.drawable.n_lightgray_header, 0, -3684409, -9299953, R.drawable.n_market_box_gray});
		stateStyles.put(ItemState.LockedByReputation, new int[]
				{R.drawable.n_lightgray_header, 0, -3684409, -9299953, R.drawable.n_market_box_gray});
	}


	/**
	 * Only stores the width and item in the BoxBase fields; no view exists until createView runs,
	 * so bind and refreshState must not be called before it.
	 */
	public InventoryItemBox(int boxWidth, Artifact item, WindowDialog2 window) {
		super(window); 
		this.boxWidth = boxWidth;
		this.data = item;
	}


	@Override
	public final View createView() {
		root = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_inventory_box, null);
				
		this.header = (RelativeLayout) root.findViewById(R.id.box_header);
		this.mainLayout = (RelativeLayout) root.findViewById(R.id.mainLayout);
		this.footer = (RelativeLayout) root.findViewById(R.id.box_footer);
		this.footerExt = ((RelativeLayout) root.findViewById(R.id.box_footer_ext));
		this.footerInfo = ((RelativeLayout) root.findViewById(R.id.box_footer_info));
		// The count badge background is fixed here, while the header and footer backgrounds are
		// set again on every refreshState.
		this.footerInfo.setBackgroundResource(R.drawable.n_market_box_ammo_frame);
		this.box = (RelativeLayout) root.findViewById(R.id.Box);
		this.button = (PImageButton) root.findViewById(R.id.Button);
		this.buttonText = (TextView) button.findViewById(R.id.Text);
		this.bottomButton = (RelativeLayout) root.findViewById(R.id.BottomButton);
		this.footerText = (TextView) root.findViewById(R.id.FooterText);
		this.headerFrame = (FrameLayout) header.findViewById(R.id.Header);
		this.dayText = (TextView) header.findViewById(R.id.Day);
		
		this.previewImage = (ImageView) mainLayout.findViewById(R.id.image_preview);
		
		this.footer.setBackgroundResource(R.drawable.box_bottom);
		// Text sizes are in raw pixels scaled by the box width; with boxWidth 300 the name is 20
		// px.
		this.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth/15);
		this.dayText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		// Uses mainLayout's width as inflated from the layout, because its width is overwritten
		// only further down; the preview is square at 60% of that value.
		this.previewImage.getLayoutParams().width = (int) (mainLayout.getLayoutParams().width * 0.6);
		this.previewImage.getLayoutParams().height = (int) (mainLayout.getLayoutParams().width * 0.6);
		
		this.buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		this.buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth*0.07f);
		// Negative top padding lifts the caption; with boxWidth 300 it is -(int)(5 + 4.5) = -9 px.
		this.buttonText.setPadding(0, -(int)(5 + boxWidth*0.015f), 0, 0);
		this.buttonText.setText(LocaleManager.translate("Use"));
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)buttonText.getLayoutParams();
		lp.gravity = Gravity.CENTER;

		// The price row is built in code and placed inside the button; it stays hidden until
		// refreshState shows it for Bought or Unlocked.
		priceRow = new LinearLayout(Game.instance);
		priceIcon = new ImageView(Game.instance);
		priceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		priceValue = new StrokeTextView(Game.instance);
		priceValue.setTextColor(0xffffffff);
		priceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth*0.07f);
		priceValue.setPadding(3, -(int)(boxWidth*0.015f), 0, 0);
		priceValue.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		priceValue.setGravity(Gravity.CENTER);
		priceRow.setOrientation(LinearLayout.HORIZONTAL);
		
		// Icon and price cells are 20% and 22% of the box width wide and both 10% tall, e.g. 60x30
		// and 66x30 for boxWidth 300.
		priceRow.addView(priceIcon, (int)(boxWidth*0.2), (int)(boxWidth*0.1));
		priceRow.addView(priceValue, (int)(boxWidth*0.22), (int)(boxWidth*0.1));
		
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The negative bottom margin pushes the price row 7 px past the button's lower edge.
		llp.setMargins(0, 0, 0, -7);
		
		button.addView(priceRow, llp);
		// The params object only exists after addView, so the gravity is set afterwards.
		lp = (FrameLayout.LayoutParams)priceRow.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		
		// Equal side padding of one fortieth of the width, e.g. 7 px for 300 because of integer
		// division.
		root.setPadding(boxWidth/40, 0, boxWidth/40, 0);		

		// With boxWidth 300 the box is 283 px tall and the header frame below is 60 px.
		box.getLayoutParams().height = boxWidth-17;
		bottomButton.setPadding(0, 11, 0, 0);
		
		headerFrame.getLayoutParams().height = boxWidth/5;
		
		// One chained assignment gives all seven columns the same width, 60% of the box width (180
		// px for 300), so header, content, button and footer line up.
		headerFrame.getLayoutParams().width = 
		header.getLayoutParams().width = 
		mainLayout.getLayoutParams().width = 
		footerExt.getLayoutParams().width = 
		button.getLayoutParams().width = 
		bottomButton.getLayoutParams().width = 
		footer.getLayoutParams().width = (int)(boxWidth*0.6);
		
		footer.getLayoutParams().height = (int)(boxWidth*0.2);
		footerExt.getLayoutParams().height = (int)(boxWidth*0.35);
		
		footerInfo.getLayoutParams().width = (int)(boxWidth*0.2);
		footerInfo.getLayoutParams().height = (int)(boxWidth*0.1);

		// The count badge text fills footerInfo and is written on every refreshState.
		countText = new TextView(Game.instance);
		countText.setTextColor(0xff403902);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(boxWidth*0.06));
		countText.setGravity(Gravity.CENTER);
		footerInfo.addView(countText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		footer.setPadding(0, (int)(boxWidth*0.05), 0, 0);
		
		// A press on the button performs a click on the whole card's root view through
		// InventoryClickTask.
		button.setPressAction(new InventoryClickTask(this));
		
		// bind runs last because it and refreshState write into the views found and built above.
		bind(data);
		
		return root;
	}
	

	@Override
	public final void bind(Object object) {
		// Any object that is not an Artifact throws ClassCastException here.
		this.item = (Artifact) object;
		dayText.setText(LocaleManager.translate(item.name));

		try {
			// The image path joins the graphics and interface directories with the item's image
			// name; a load failure is logged and bind still goes on to set the state.
			previewImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + item.image));
		}
		catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}

		refreshState(item.getLockState());
	}


	@Override
	public final void refreshState(ItemState state) {
		// The argument is replaced by the item's current lock state, so the display always follows
		// the item, whatever the caller passed.
		state = item.getLockState();

		footerText.setTextColor(0xffffffff);
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth/15);
		footerText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		headerFrame.setBackgroundResource(stateStyles.get(state)[IDX_HEADER]);
		dayText.setTextColor(stateStyles.get(state)[IDX_TEXT]);
		footer.setBackgroundResource(stateStyles.get(state)[IDX_FOOTER]);
		
		// Four fixed ids get fixed hint keys; any other id looks up "itemHint" plus the id, e.g.
		// "itemHint500" for id 500.
		switch (item.artifactId) {
		case 816:
			footerText.setText(LocaleManager.translate("alertPoliceItemHint"));
			break;
		case 818:
			footerText.setText(LocaleManager.translate("alertFBIItemHint"));
			break;
		case 819:
			footerText.setText(LocaleManager.translate("alertSWATItemHint"));
			break;
		case 820:
			footerText.setText(LocaleManager.translate("alertFBIOneJob"));
			break;
		default:
			// translate is taken to return the key itself when no text exists, so the footer is
			// set only when a real hint is found, and otherwise it keeps whatever text it already
			// had.
			if (!LocaleManager.translate("itemHint"+item.artifactId).equals("itemHint"+item.artifactId))
				footerText.setText(LocaleManager.translate("itemHint"+item.artifactId));
			break;
		}
		// Reset the button to its Use look first, so a card rebound from a buyable state does not
		// keep the price layout.
		button.setNormalResource(R.drawable.n_btn_thx);
		
		// Shows the player's owned count of this artifact, e.g. "x3", read from the item manager
		// each refresh.
		countText.setText("x"+Game.instance.getLevel().getPlayer().getItemManager().getItemCount(Integer.valueOf(item.artifactId)));
		
		buttonText.setText(LocaleManager.translate("Use"));
		((FrameLayout.LayoutParams) buttonText.getLayoutParams()).gravity = Gravity.CENTER;
		priceRow.setVisibility(View.GONE);
		
		// Only Bought and Unlocked change the caption, gravity, background and price row. The
		// lines above put them back first, so other states show the Use layout.
		switch (state) {
			// The locked states keep the Use layout set just above and change only the colours
			// taken from stateStyles.
			case LockedByLevel:
				break;

			case LockedByMastery:
			case LockedByReputation:
				break;

			// Bought has no statements and falls through to Unlocked, so both show the same buy
			// caption and price.
			case Bought:

			case Unlocked:
				buttonText.setText(LocaleManager.translate("BuyFor"));
				buttonText.setPadding(0, -(int)(5 + boxWidth*0.015f), 0, 0);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)buttonText.getLayoutParams();
				lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				button.setNormalResource(R.drawable.n_btn_ok);
				priceRow.setVisibility(View.VISIBLE);
				priceIcon.setImageResource(R.drawable.resourses_money2_ico);
				// The price shown comes from priceMoney2, next to the matching currency icon.
				priceValue.setText(String.valueOf(item.priceMoney2));
		}
		
		root.invalidate();
	}


	@Override
	public final boolean tryBuy() {
		boolean ok = false;
		
		// A purchase is attempted only for Bought and Unlocked; Used, any locked state and any
		// other state leave ok false.
		switch (item.getLockState()) {
			case Bought:
				ok = PurchaseHelper.tryPurchaseById(item.artifactId);
			break;

			case Used:
			break;

			case Unlocked:
				ok = PurchaseHelper.tryPurchaseById(item.artifactId);
			break;
		}
		
		// Refresh whether or not the purchase succeeded, so the card shows the item's state after
		// the attempt.
		refreshState(item.getLockState());

		return ok;
	}
}
