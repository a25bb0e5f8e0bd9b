/*
 * Draws one contract as a tile with a name header, a preview image, a footer showing profit and
 * duration or the remaining time, and an action button. The wrapped value is a BonusDefinition or
 * a TimedBonus; computeState combines it with the unavailable flag and the player's level into one
 * of four ItemState values, and refreshState restyles the tile for that state. The constructor
 * only stores data, so createView must run before bind, refreshState or runNow code 2, which touch
 * the views. tryBuy changes the linked building according to the state, and compareTo orders tiles
 * by level, bonus and id.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Color;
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

import java.security.InvalidParameterException;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.BonusManager;
import calmevan.cc.land.TimedBonus;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.progress.PhoneManager;
import calmevan.shop.ItemState;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class ContractEntry extends BoxBase implements Comparable
{
	// UI
	private View boxView;
	private RelativeLayout boxLayout;
	private RelativeLayout headerLayout;
	private TextView nameText;
	private RelativeLayout footerLayout;
	private ImageView previewImage;
	private ImageView activeIcon;

	private PImageButton actionButton;
	private ImageView markerImage;
	private TextView actionText;
	private RelativeLayout bottomButtonLayout;
	private ImageView actionIcon;
	private StrokeTextView actionValueText;

	// footer
	private TextView footerTopText;
	private ImageView footerMoneyIcon;
	private StrokeTextView footerValue;
	StrokeTextView footerFor;
	private StrokeTextView footerTime;

	private RelativeLayout mainLayout;

	/**
	 * Building that tryBuy acts on; may be null, and then tryBuy changes no building.
	 */
	private ContractSprite building;


	/**
	 * Inflates the tile, sizes every part from boxWidth, then calls bind so texts and images match
	 * the state. With boxWidth 300 the header, footer and main area are 180 wide, header and
	 * footer 60 high, the box 283 high, the footer money icon 27 square, and the button's cost
	 * icon 30 by 30 beside a 66 by 30 value text.
	 */
	@Override
	public final View createView()
	{
		// inflate the box and find its views
		boxView = Game.instance.getLayoutInflater().inflate(R.layout.n_contract_box, null);
		boxLayout = (RelativeLayout) boxView.findViewById(R.id.Box);
		headerLayout = (RelativeLayout) boxLayout.findViewById(R.id.box_header);
		nameText = (TextView) boxLayout.findViewById(R.id.Name);
		footerLayout = (RelativeLayout) boxLayout.findViewById(R.id.box_footer);
		mainLayout = (RelativeLayout) boxLayout.findViewById(R.id.mainLayout);
		previewImage = (ImageView) boxLayout.findViewById(R.id.image_preview);
		activeIcon = (ImageView) boxLayout.findViewById(R.id.active_icon);
		actionButton = (PImageButton) boxView.findViewById(R.id.Button);
		markerImage = (ImageView) boxView.findViewById(R.id.MarkerBtn);
		actionText = (TextView) boxView.findViewById(R.id.Text);
		bottomButtonLayout = (RelativeLayout) boxView.findViewById(R.id.BottomButton);
		footerTopText = (TextView) footerLayout.findViewById(R.id.footer_top);
		footerMoneyIcon = (ImageView) footerLayout.findViewById(R.id.footer_money_icon);
		footerValue = (StrokeTextView) footerLayout.findViewById(R.id.footer_value);
		footerFor = (StrokeTextView) footerLayout.findViewById(R.id.footer_for);
		footerTime = (StrokeTextView) footerLayout.findViewById(R.id.footer_time);

		// construct the cost icon and value shown on the button
		LinearLayout moneyIconLayout = new LinearLayout(Game.instance);
		actionIcon = new ImageView(Game.instance);
		actionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		actionValueText = new StrokeTextView(Game.instance);
		actionValueText.setTextColor(Color.WHITE);
		actionValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07F);
		actionValueText.setPadding(3, -(int) (boxWidth * 0.015F), 0, 0);
		actionValueText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		actionValueText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		moneyIconLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The cost icon and its value are built in code and placed inside the action button at
		// bottom centre, with a small negative bottom margin.
		moneyIconLayout.addView(actionIcon, (int) (boxWidth * 0.1), (int) (boxWidth * 0.1));
		moneyIconLayout.addView(actionValueText, (int) (boxWidth * 0.22), (int) (boxWidth * 0.1));
		FrameLayout.LayoutParams moneyIconLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		moneyIconLayoutParams.setMargins(0, 0, 0, -7);
		actionButton.addView(moneyIconLayout, moneyIconLayoutParams);
		((FrameLayout.LayoutParams) moneyIconLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

		// prepare pallete
		footerLayout.setBackgroundResource(R.drawable.box_bottom);
		// Green header and footer are the defaults; refreshState swaps them for grey ones in the
		// Unavailable and Locked states.
		headerLayout.setBackgroundResource(R.drawable.n_green_header);

		// icons
		footerMoneyIcon.getLayoutParams().height = (footerMoneyIcon.getLayoutParams().width = boxWidth / 11);
		((RelativeLayout.LayoutParams) footerMoneyIcon.getLayoutParams()).bottomMargin = boxWidth / 65;
		((RelativeLayout.LayoutParams) footerMoneyIcon.getLayoutParams()).leftMargin = boxWidth / 50;

		// texts
		footerTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 16);
		footerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		footerFor.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		footerTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
		footerTime.setPadding(0, 0, boxWidth / 50, 0);
		// set font
		actionText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		footerTopText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		footerValue.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		footerFor.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		footerTime.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		// set text color
		footerTopText.setTextColor(-1);
		// -1 is 0xFFFFFFFF, opaque white.
		footerValue.setTextColor(-1);
		footerFor.setTextColor(-1);
		footerTime.setTextColor(-1);
		// set stroke
		footerValue.setStrokeColor(Color.rgb(97, 139, 15));
		// These strokes are replaced in refreshState, which picks grey or green by state.
		footerFor.setStrokeColor(Color.rgb(97, 139, 15));
		footerTime.setStrokeColor(Color.rgb(97, 139, 15));

		// setup spacings
		boxView.setPadding(boxWidth / 40, 0, boxWidth / 40, 0);
		((FrameLayout.LayoutParams) actionText.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		boxLayout.getLayoutParams().height = boxWidth - 17;

		bottomButtonLayout.setPadding(0, 11, 0, 0);

		headerLayout.getLayoutParams().height = boxWidth / 5;

		// set widths
		ViewGroup.LayoutParams headerLayoutParams = headerLayout.getLayoutParams();
		ViewGroup.LayoutParams mainLayoutParams = mainLayout.getLayoutParams();
		ViewGroup.LayoutParams actionButtonParams = actionButton.getLayoutParams();
		ViewGroup.LayoutParams actionLayoutParams = bottomButtonLayout.getLayoutParams();
		ViewGroup.LayoutParams footerLayoutParams = footerLayout.getLayoutParams();

		int contentWidth = (int) (boxWidth * 0.6);
		footerLayoutParams.width = contentWidth;
		actionLayoutParams.width = contentWidth;
		actionButtonParams.width = contentWidth;
		mainLayoutParams.width = contentWidth;
		headerLayoutParams.width = contentWidth;

		// spacing
		footerLayout.getLayoutParams().height = (int) (boxWidth * 0.2);
		footerLayout.setPadding(0, (int) (boxWidth * 0.035), 0, 0);
		actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07F);
		actionText.setPadding(0, -(int) (boxWidth * 0.015F + 5.0F), 0, 0);
		actionText.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

		// make the active icon big
		activeIcon.getLayoutParams().height = (activeIcon.getLayoutParams().height = (int) (boxWidth * 0.15));

		// data is the ValueHolder made by the constructor, so the cast in bind holds.
		bind(data);
		return boxView;
	}
	/**
	 * data must be a ValueHolder. State is computed first because it decides where the name comes
	 * from: a Used tile reads the definition inside its TimedBonus, any other tile casts the value
	 * to BonusDefinition.
	 */
	@Override
	public final void bind(Object data)
	{
		holder = (ValueHolder) data;
		refreshState(computeState());

		BonusDefinition def;
		if (state == ItemState.Used) def = ((TimedBonus) holder.value).definition;
		else def = (BonusDefinition) holder.value;

		nameText.setText(LocaleManager.translate(def.name));
		try
		{
			// The path swaps .png for .jpg in the description, so icon.png loads graphicsDir plus
			// other/contract_icons/icon.jpg; if loading fails, the error is logged with the
			// unchanged name and the image view is left as it was.
			previewImage.setImageBitmap(TextureCache
					.getBitmap(Paths.graphicsDir + "other/contract_icons/" + def.description.replace(".png", ".jpg")));
		}
		catch (Exception e)
		{
			Logger.error("Error", "failed to load bitmap " + Paths.graphicsDir + "other/contract_icons/"
					+ def.description);
		}
	}
	/**
	 * Each branch resets the backgrounds, the footer texts and icon, the marker, the button image
	 * and the action texts, so any state can follow any other. Unavailable and Locked previews are
	 * drawn at alpha 153 of 255, about 60%, and the others fully opaque.
	 */
	@Override
	public final void refreshState(ItemState state)
	{
		this.state = state;
		// Stroke colour for the footer texts, applied after the switch: grey for Unavailable and
		// Locked, green for Unlocked and Used; it stays 0 if the state matches no case.
		int c = 0;
		switch (this.state)
		{

		case Unavailable:
			previewImage.setAlpha(153);
			headerLayout.setBackgroundResource(R.drawable.n_grey_header);
			footerLayout.setBackgroundResource(R.drawable.box_bottom_grey);
			boxLayout.setBackgroundResource(R.drawable.n_market_box_gray);

			footerTopText.setText(LocaleManager.translate("Profit"));
			activeIcon.setVisibility(View.INVISIBLE);

			footerMoneyIcon.getLayoutParams().width = boxWidth / 12;
			footerMoneyIcon.setImageResource(R.drawable.resourses_money1_ico);
			footerValue.setText("" + ((BonusDefinition) holder.value).getBonus());
			footerFor.setText(LocaleManager.translate("For"));
			// duration is taken as seconds and split into whole hours and leftover minutes: 5400
			// shows 1 hour and 30 minutes, 3600 shows only hours, and under 60 the text is empty.
			// These locals stay in scope for the later cases, which reassign them.
			int _hours = (int) (((BonusDefinition) holder.value).duration / 3600);
			int _mins = (int) (((BonusDefinition) holder.value).duration % 3600 / 60);
			footerTime.setText((_hours > 0 ? _hours + LocaleManager.translate("hour_short") : "")
					+ (_mins > 0 ? _mins + LocaleManager.translate("min_short") : ""));

			markerImage.setVisibility(View.INVISIBLE);
			// Unavailable: lock image, no marker, no cost and no label; tryBuy takes no action for
			// this state either.
			actionButton.setNormalResource(R.drawable.lock_ico_wide);
			actionValueText.setText("");
			actionIcon.setImageResource(0);
			actionText.setText("");
			c = Color.GRAY;
			break;

		case Locked:
			previewImage.setAlpha(153);
			headerLayout.setBackgroundResource(R.drawable.n_grey_header);
			footerLayout.setBackgroundResource(R.drawable.box_bottom_grey);
			boxLayout.setBackgroundResource(R.drawable.n_market_box_gray);

			footerTopText.setText(LocaleManager.translate("Profit"));
			activeIcon.setVisibility(View.INVISIBLE);

			footerMoneyIcon.getLayoutParams().width = boxWidth / 12;
			footerMoneyIcon.setImageResource(R.drawable.resourses_money1_ico);
			footerValue.setText("" + ((BonusDefinition) holder.value).getBonus());
			footerFor.setText(LocaleManager.translate("For"));
			_hours = (int) (((BonusDefinition) holder.value).duration / 3600);
			_mins = (int) (((BonusDefinition) holder.value).duration % 3600 / 60);
			footerTime.setText((_hours > 0 ? _hours + LocaleManager.translate("hour_short") : "")
					+ (_mins > 0 ? _mins + LocaleManager.translate("min_short") : ""));

			// Locked: the button shows the value of getLimit beside the second money icon, under
			// the OpenFor label.
			markerImage.setVisibility(View.VISIBLE);
			actionButton.setNormalResource(R.drawable.n_btn_thx);
			actionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			actionValueText.setText("" + ((BonusDefinition) holder.value).getLimit());
			actionIcon.setImageResource(R.drawable.resourses_money2_ico);
			actionText.setText(LocaleManager.translate("OpenFor"));
			c = Color.GRAY;
			break;

		case Unlocked:
			previewImage.setAlpha(255);
			headerLayout.setBackgroundResource(R.drawable.n_green_header);
			footerLayout.setBackgroundResource(R.drawable.box_bottom);
			boxLayout.setBackgroundResource(R.drawable.n_box_frame);

			footerTopText.setText(LocaleManager.translate("Profit"));
			activeIcon.setVisibility(View.INVISIBLE);

			footerMoneyIcon.getLayoutParams().width = boxWidth / 12;
			footerMoneyIcon.setImageResource(R.drawable.resourses_money1_ico);
			footerValue.setText("" + ((BonusDefinition) holder.value).getBonus());
			footerFor.setText(LocaleManager.translate("For"));
			_hours = (int) (((BonusDefinition) holder.value).duration / 3600);
			_mins = (int) (((BonusDefinition) holder.value).duration % 3600 / 60);
			footerTime.setText((_hours > 0 ? _hours + LocaleManager.translate("hour_short") : "")
					+ (_mins > 0 ? _mins + LocaleManager.translate("min_short") : ""));

			// Unlocked: the button shows getMaxDuration beside the first money icon, under the
			// StartFor label; tryBuy assigns this contract.
			markerImage.setVisibility(View.VISIBLE);
			actionButton.setNormalResource(R.drawable.n_btn_ok);
			actionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			actionValueText.setText("" + ((BonusDefinition) holder.value).getMaxDuration());
			actionIcon.setImageResource(R.drawable.resourses_money1_ico);
			actionText.setText(LocaleManager.translate("StartFor"));
			c = Color.rgb(97, 139, 15);
			break;

		case Used:
			previewImage.setAlpha(255);
			headerLayout.setBackgroundResource(R.drawable.n_green_header);
			footerLayout.setBackgroundResource(R.drawable.box_bottom);
			boxLayout.setBackgroundResource(R.drawable.n_box_frame);

			footerTopText.setText(LocaleManager.translate("TimeRemaining"));
			activeIcon.setVisibility(View.VISIBLE);

			// Used: the money icon is collapsed to zero width and footerFor holds the TimedBonus
			// remaining time, which runNow code 1 updates while the contract runs.
			footerMoneyIcon.getLayoutParams().width = 0;
			footerMoneyIcon.setImageResource(0);
			footerValue.setText("");
			footerFor.setText(((TimedBonus) holder.value).getRemainingTime());
			footerTime.setText("");

			markerImage.setVisibility(View.VISIBLE);
			actionButton.setNormalResource(R.drawable.n_btn_del);
			actionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			actionValueText.setText("");
			actionIcon.setImageResource(0);
			actionText.setText(LocaleManager.translate("Cancel"));
			c = Color.rgb(97, 139, 15);
			break;
		}

		footerValue.setStrokeColor(c);
		footerFor.setStrokeColor(c);
		footerTime.setStrokeColor(c);
		// The money icon width may have changed between states, so the box is laid out again.
		boxLayout.requestLayout();
	}
	/**
	 * After the base class, code 2 recomputes the state and restyles the tile on the calling
	 * thread, while code 1 posts a ViewTextUpdater to the UI thread only while the tile is Used.
	 * Any other code only reaches super and the log.
	 */
	@Override
	public final void runNow(int what, Runnable r)
	{
		super.runNow(what, r);
		Logger.debug("ListView", "notification received");

		if (what == 2) // refresh
		{
			Logger.debug("ListView", "state notification");
			refreshState(computeState());
		}

		if (what == 1) // update remaining time
		{
			Logger.debug("ListView", "timer notification");
			if (computeState() == ItemState.Used) Game.instance.runOnUiThread(new ViewTextUpdater(this));
		}

	}

	/**
	 * data viewed as a ValueHolder; value is the contract object and flag is read as the
	 * unavailable marker.
	 */
	ValueHolder holder;
	/**
	 * Stores boxWidth, wraps data with the unavailable flag and computes the first state; no views
	 * exist until createView.
	 */
	public ContractEntry(Object data, int size, WindowDialog2 hud, boolean unavailable, ContractSprite building)
	{
		super(hud);
		boxWidth = size;
		this.data = new ValueHolder(data, unavailable);
		holder = (ValueHolder) this.data;
		state = computeState();
		this.building = building;
	}
	/**
	 * A TimedBonus gives Used; a BonusDefinition gives Unavailable when flagged, otherwise
	 * Unlocked if its level is at most the player's level, else Locked; any other value stays
	 * Locked. A level 5 contract is Locked for a level 4 player and Unlocked at level 5.
	 */
	private ItemState computeState()
	{
		ItemState r = ItemState.Locked;
		if (holder.value instanceof TimedBonus) r = ItemState.Used;
		if (holder.value instanceof BonusDefinition)
		{
			if (holder.flag) r = ItemState.Unavailable;
			else if (((BonusDefinition) holder.value).level <= Game.instance.getLevel().getPlayer().appearance
					.getLevel())
			{
				r = ItemState.Unlocked;
			}
		}
		return r;
	}

	/**
	 * Always returns true. Unavailable tiles do nothing; any other state first changes the
	 * building if one applies, then restores the camera zoom, restyles the tile and closes the
	 * window.
	 */
	@Override
	public final boolean tryBuy()
	{
		if (state != ItemState.Unavailable)
		{

			if (state == ItemState.Unlocked)
			{
				if (building != null)
				{
					// Assigns the contract by id, then reports action contr with that id and a
					// count of 1 through PhoneManager.refreshAll.
					building.assignContract(((BonusDefinition) holder.value).id);
					// send event
					Map<String, Object> params = new TreeMap<String, Object>();
					params.put("action", "contr");
					params.put("elem_id", ((BonusDefinition) holder.value).id);
					params.put("count", 1);
					PhoneManager.refreshAll(params);
				}
			}
			else if (state == ItemState.Used && building != null)
			{
				// A running contract is cancelled only when the building has a definition: its
				// bonus is removed by that definition, then the contract and icon are cleared.
				if (building.getBuildingDef() != null)
				{
					BonusManager.removeBonus(building.getBuildingDef());
					building.setContract(null);
					building.removeIcon();
				}
			}

			// Uses the saved Game.instance.zoomFactor unless it is -1, in which case the camera's
			// current zoom is set again.
			if (Game.instance.zoomFactor != -1)
			{
				Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
			}
			else Game.instance.getCamera().setZoomFactor(Game.instance.getCamera().getZoomFactor());

			((ContractsHud) hud).setListOffset(2);
			// This also runs for Locked entries, which take no action on the building. The tile is
			// redrawn before the window closes.
			refreshState(computeState());
			hud.dismiss();

		}
		return true;
	}
	/**
	 * Orders by level, then bonus, then id, reading a TimedBonus through its definition. Two level
	 * 3 contracts with bonuses 200 and 150 give 50, so the first sorts after; equal bonuses fall
	 * back to the id difference; levels 2 and 5 give -3. A value of any other type throws
	 * InvalidParameterException, which the catch logs and turns into 1.
	 */
	@Override
	public final int compareTo(Object another)
	{

		// check cast
		try
		{
			BonusDefinition lhs = null;
			if (holder.value instanceof BonusDefinition) lhs = (BonusDefinition) holder.value;
			else if (holder.value instanceof TimedBonus) lhs = ((TimedBonus) holder.value).definition;
			else throw new InvalidParameterException();

			BonusDefinition rhs = null;
			if (((ContractEntry) another).holder.value instanceof BonusDefinition)
				rhs = (BonusDefinition) ((ContractEntry) another).holder.value;
			else if (((ContractEntry) another).holder.value instanceof TimedBonus)
				rhs = ((TimedBonus) ((ContractEntry) another).holder.value).definition;
			else throw new InvalidParameterException();

			// level vs level
			if (lhs.level == rhs.level)
			{
				if (lhs.getBonus() - rhs.getBonus() != 0) return (int) (lhs.getBonus() - rhs.getBonus());
				else return lhs.id - rhs.id;
			}

			return lhs.level - rhs.level != 0 ? lhs.level - rhs.level : 1;
		}
		catch (Exception e)
		{
			Logger.error(Game.instance.getPackageName(), "/Contr " + data.getClass() + " "
					+ ((ContractEntry) another).data.getClass());
			Logger.error(Game.instance.getPackageName(), "Exception caught: " ,e );
			return 1;
		}

	}
}
