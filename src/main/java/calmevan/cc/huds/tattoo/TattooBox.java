/*
 * Shop card for one tattoo artifact. createView inflates the card layout, finds its child views
 * and calls bind. bind wipes the view tree, recomputes the lock state from the player's data and
 * lays the card out in one of three looks: buyable, bought/ready, or locked with its reason. Sizes
 * and margins are fractions of the screen size, the back panel or the icon, so the icon must be
 * sized by layoutIcons before any text that reads its height. tryBuy either buys an unlocked
 * tattoo or spends coins to unlock a locked one, then calls bind again so the card matches the new
 * state.
 */
package calmevan.cc.huds.tattoo;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.config.Paths;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.reward.CurrencyType;
import calmevan.shop.ItemFlyAnimator;
import calmevan.shop.ItemState;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class TattooBox extends BoxBase
{
	/**
	 * Screen dimensions in pixels; every screen-fraction size below, such as the icon and the
	 * clip, is taken from it.
	 */
	Point screenSize;
	
	RelativeLayout backLayout;
	ImageView extraImage;
	
	RelativeLayout rootView;
	private TextView nameText;
	private ImageView effectImage;
	private ImageView iconImage;
	private TextView neededText;
	private StrokeTextView detailText;
	private TextView ratioText;
	private ImageView clipImage;
	private ImageView rateImage;
	private FrameLayout rateFrame;
	private RelativeLayout buyButton;
	private ImageView triangleTop;
	private ImageView triangleBottom;
	private TextView titleText;
	private ImageView boxImage;
	private TextView boxText;
	
	/**
	 * Same object as the inherited data at construction; bind replaces it with the entity it is
	 * given.
	 */
	private Artifact tattoo;
	
	public TattooBox(Artifact orData, Point screenSize, WindowDialog2 hud)
	{
		super(hud);
		this.screenSize = screenSize;
		this.data = orData;
		this.tattoo = orData;
		// Computed here so the state is valid before createView; bind recomputes it on every call.
		this.state = computeLockState();
	}
	
	/**
	 * Draws the locked look. The type codes follow the switch in bind: 0 is level, 1 is mastery, 2
	 * is reputation. It repeats the icon and name setup of the buyable look, then adds the
	 * "Needed" line, the requirement text and a buy button priced in the second currency.
	 */
	private void showLockReason(int type)
	{
		backLayout.setBackgroundDrawable(hud.loadDrawable(Paths.standardDir + "n_tattoo_lock.png"));

		// runOnUiThread runs the runnable at once when already on the UI thread; otherwise it is
		// queued and this method continues without waiting for it.
		Game.instance.runOnUiThread(new ItemLayoutRunnable(this));
	    
	    try
	    {
	    	iconImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other/tattoo_market_icons/" + tattoo.image));
		}
	    catch (Exception e)
	    {
	    	// On failure the icon keeps whatever bitmap it already had; the card is still laid
	    	// out.
	    	Logger.error("DD", "No tattoo image: " + Paths.graphicsDir + "other/tattoo_market_icons/" + tattoo.image);
	    }
	    layoutIcons(false);
	    
	    nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconImage.getLayoutParams().height * 0.10957464f);
		nameText.setTextColor(0xFF751809);
		nameText.setText(LocaleManager.translate(tattoo.name));
		RelativeLayout.LayoutParams nameRules = (RelativeLayout.LayoutParams)nameText.getLayoutParams();
		nameRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		nameRules.topMargin = (int)(iconImage.getLayoutParams().height * 0.079177216f);
		
		neededText.setTextColor(0xFF751809);
		neededText.setText(LocaleManager.translate("Needed"));
		neededText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconImage.getLayoutParams().height * 0.104574636f);
		RelativeLayout.LayoutParams neededRules = (RelativeLayout.LayoutParams)neededText.getLayoutParams();
		neededRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.67f);
		neededRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		
		detailText.setTextColor(0xFF751809);
		detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconImage.getLayoutParams().height * 0.13f);
		detailText.setStrokeColor(Color.TRANSPARENT);
		detailText.setShadowColor(0xFFDCD4C7);
		// A negative y lifts the shadow above the text by a tenth of the text size, for example 31
		// px text gives an offset of -3.
		detailText.setShadowOffset(new Point(0, (int)(-detailText.getTextSize() * 0.1f)));
		RelativeLayout.LayoutParams detailRules = (RelativeLayout.LayoutParams)detailText.getLayoutParams();
		detailRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.725f);
		detailRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    
	    switch (type)
	    {
	    case 0:			
	    	detailText.setText(LocaleManager.translate("level") + " " + tattoo.minLevel);
			extraImage.setImageDrawable(null);
	    	break;
	    case 1:
	    	// Each non-null, non-zero requirement overwrites the text, so the last such entry in
	    	// map iteration order is shown; if there is none, the text from an earlier bind stays.
	    	for (Map.Entry<StatType, Integer> entry: tattoo.craftRequirements.entrySet())
	    	{
	    		if (entry.getValue() != null)
	    		{
	    			if (entry.getValue() != 0)
	    			{
	    				detailText.setText(entry.getKey().getLocalizedName() + " " + entry.getValue());	
	    				extraImage.setImageDrawable(null);
	    			}
		    	}
	    	}
	    	break;
	    case 2:
	    	// As with mastery, the last non-zero entry in iteration order decides the reputation
	    	// text.
	    	for (Map.Entry<TattooType, Integer> entry: tattoo.reputationRequirements.entrySet())
	    	{
	    		if (entry.getValue() != null)
	    		{
		    		if (entry.getValue() != 0)
		    		{
	    				detailText.setText(LocaleManager.translate("reputationHeader") + entry);
	    			}
		    	}
	    	}
			extraImage.setImageDrawable(null);
	    	break;
	    }
	    
	    buyButton.setVisibility(View.VISIBLE);
	    titleText.setVisibility(View.VISIBLE);

	    buyButton.getLayoutParams().width = iconImage.getLayoutParams().width;
	    buyButton.getLayoutParams().height = (int)(iconImage.getLayoutParams().height * 0.4f);
	    buyButton.setBackgroundResource(R.drawable.n_btn_thx);
	    RelativeLayout.LayoutParams buyButtonRules = (RelativeLayout.LayoutParams)buyButton.getLayoutParams();
	    // 101% of the panel height places the button just below the panel.
	    buyButtonRules.topMargin = (int)(backLayout.getLayoutParams().height * 1.01f);
	    buyButtonRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    
	    titleText.setText(LocaleManager.translate("OpenFor") + ":");
	    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, backLayout.getLayoutParams().height * 0.05f);
	    RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		titleTextLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		// Only screens wider than 1024 px look at the tag: a card that has been bound in the
		// buyable look, with tag "was_used", gets a title pulled up twice as far, 6% instead of 3%
		// of the panel height.
		if (Game.instance.getScreenSize().x > 1024)
		{
			if (buyButton.getTag() == null || !buyButton.getTag().toString().equals("was_used"))
			{
				titleTextLayoutParams.topMargin = (int)(-backLayout.getLayoutParams().height * 0.03f);
			}
			else
			{
				titleTextLayoutParams.topMargin = (int)(-backLayout.getLayoutParams().height * 0.06f);
			}
		}
		else
		{
			titleTextLayoutParams.topMargin = (int)(-backLayout.getLayoutParams().height * 0.03f);
		}
		titleTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		titleTextLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
	    titleText.setLayoutParams(titleTextLayoutParams);
	    titleText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    titleText.requestLayout();
	    
	    boxImage.setVisibility(View.VISIBLE);
	    boxImage.setImageResource(R.drawable.resourses_money2_ico);
	    // Square currency icon, 9% of the panel height on each side.
	    boxImage.getLayoutParams().width = boxImage.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.09f);
	    boxImage.requestLayout();
		boxText.setVisibility(View.VISIBLE);
		boxText.setText(String.valueOf(tattoo.priceMoney2));
		boxText.setTextColor(Color.BLACK);
		boxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, backLayout.getLayoutParams().height * 0.07f);
		boxText.setGravity(Gravity.BOTTOM);
		boxText.requestLayout();
		
	    RelativeLayout.LayoutParams boxImageRules = (RelativeLayout.LayoutParams)boxImage.getLayoutParams();
	    boxImageRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.05f);
	    boxImageRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.15f);
	    RelativeLayout.LayoutParams boxTextRules = (RelativeLayout.LayoutParams)boxText.getLayoutParams();
	    boxTextRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.04f);
	    boxTextRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.3f);
	    
	    triangleTop.setVisibility(View.VISIBLE);
	    triangleBottom.setVisibility(View.VISIBLE);
	    // The triangles keep their drawables' aspect ratio and are stacked above the button with
	    // negative margins. With a panel height of 400 and zero button padding, the top one is 12
	    // px high with margin -12, and the bottom one is 24 px high with margin -(12+24) = -36.
	    int w = 0;
	    float ratio;
	    ratio = (float) triangleTop.getDrawable().getIntrinsicWidth() / triangleTop.getDrawable().getIntrinsicHeight();
	    triangleTop.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.03f);
	    triangleTop.getLayoutParams().width = (int)(ratio * (float)triangleTop.getLayoutParams().height);
	    w = triangleTop.getLayoutParams().height;
	    RelativeLayout.LayoutParams triTopRules = (RelativeLayout.LayoutParams)triangleTop.getLayoutParams();
	    triTopRules.topMargin = -(w + buyButton.getPaddingTop());
	    triTopRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    ratio = (float) triangleBottom.getDrawable().getIntrinsicWidth() / triangleBottom.getDrawable().getIntrinsicHeight();
	    triangleBottom.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.06f);
	    triangleBottom.getLayoutParams().width = (int)(ratio * (float)triangleBottom.getLayoutParams().height);
	    w += triangleBottom.getLayoutParams().height;
	    RelativeLayout.LayoutParams triBottomRules = (RelativeLayout.LayoutParams)triangleBottom.getLayoutParams();
	    triBottomRules.topMargin = -(w + buyButton.getPaddingTop());
	    triBottomRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	    

	    backLayout.setVisibility(View.VISIBLE);
	    nameText.setVisibility(View.VISIBLE);
	    iconImage.setVisibility(View.VISIBLE);
	    detailText.setVisibility(View.VISIBLE);
	    neededText.setVisibility(View.VISIBLE);
	    extraImage.setVisibility(View.GONE);
	    
	    // The tag is set only when none exists, so a "was_used" tag from an earlier bind is kept.
	    if (buyButton.getTag() == null)
	    {
	    	buyButton.setTag("locked");
	    }
	}

	/**
	 * Resets a view tree before a bind. Children are recursed into first and then hidden. Each
	 * leaf view is hidden and given fresh WRAP_CONTENT RelativeLayout params, which drops the
	 * margins, rules and sizes from the previous bind and makes the later casts to
	 * RelativeLayout.LayoutParams succeed. Group views keep their own params, and the view passed
	 * in is not hidden itself.
	 */
	private void hideViewTree(View view)
	{
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				hideViewTree(((ViewGroup)view).getChildAt(i));
				((ViewGroup)view).getChildAt(i).setVisibility(View.GONE);
			}
		}
		else
		{
			view.setVisibility(View.GONE);
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Sizes the clip and the icon from screen fractions. For an 800 px tall screen the icon is 241
	 * px high in the big form and 248 px high in the small form. The small form, used by the
	 * bought look, also sits higher at 7% of the panel height instead of 13%.
	 */
	private void layoutIcons(boolean isSmall)
	{
		clipImage.getLayoutParams().width = (int)(screenSize.x * 0.043939393f);
	    clipImage.getLayoutParams().height = (int)(screenSize.y * 0.10390625f);
	    
	    if (iconImage.getLayoutParams() != null)
	    {
	    	RelativeLayout.LayoutParams bigIconsRules = (RelativeLayout.LayoutParams)iconImage.getLayoutParams();
	    	bigIconsRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.1f);
	    	if (!isSmall)
    	    {
		    	iconImage.getLayoutParams().width = (int)(screenSize.x * 0.184375f);
		    	iconImage.getLayoutParams().height = (int)(screenSize.y * 0.301875f);
		    	bigIconsRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.13f);		    		
    	    }
    	    else
    	    {
		    	iconImage.getLayoutParams().width = (int)(screenSize.x * 0.184375f);
		    	iconImage.getLayoutParams().height = (int)(screenSize.y * 0.3109375f);
    	    	bigIconsRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.07f);	    		
    	    }
	    }
	}
	
	/**
	 * Shows the reputation row in every look. A true flag gives the framed background, used when
	 * the state is not locked; a false flag gives the plain info field. The frame, the text and
	 * the type icon are placed by fractions of the panel, so the panel must already be sized.
	 */
	private void showRate(boolean showFrame)
	{
	    rateFrame.setVisibility(View.VISIBLE);
	    ratioText.setVisibility(View.VISIBLE);
	    extraImage.setVisibility(View.VISIBLE);
	    rateImage.setVisibility(View.VISIBLE);
	    
	    if (showFrame)
	    {
	    	rateFrame.setBackgroundResource(R.drawable.n_market_box_ammo_frame);
	    }
	    else
	    {
	    	rateFrame.setBackgroundResource(R.drawable.n_info_field);
	    }
	    rateFrame.getLayoutParams().width = (int)(backLayout.getLayoutParams().width * 0.30139786f);
	    rateFrame.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.10967742f);
	    RelativeLayout.LayoutParams rateFrameRules = (RelativeLayout.LayoutParams)rateFrame.getLayoutParams();
	    rateFrameRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.55f);
	    rateFrameRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.5447312f);
	    // For example a repGain of 5 shows "+5".
	    ratioText.setText("+" + String.valueOf(tattoo.repGain));
	    ratioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(backLayout.getLayoutParams().height * 0.0580645161));
	    ratioText.setTextColor(0xFF3B4800);
	    RelativeLayout.LayoutParams ratioTextRules = (RelativeLayout.LayoutParams)ratioText.getLayoutParams();
	    ratioTextRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.56f);
	    ratioTextRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.5747312f);
	    rateImage.setImageResource(TattooType.fromTypeId(tattoo.tattoo.getId()).getIconRes());
	    // Square icon, a fifth of the icon height on each side.
	    rateImage.getLayoutParams().width = rateImage.getLayoutParams().height = (int)(iconImage.getLayoutParams().height * 0.2f);
	    RelativeLayout.LayoutParams rateImageRules = (RelativeLayout.LayoutParams)rateImage.getLayoutParams();
	    rateImageRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.55f);
	    rateImageRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.73494625f);
	}

	/**
	 * The first matching check wins. A tattoo in the player's second appearance list counts as
	 * Unlocked even if a level, mastery or reputation lock would apply. An owned tattoo is Bought
	 * before any lock is checked. With none of these it falls back to Unlocked.
	 */
	private ItemState computeLockState()
	{
		ItemState state;
		if (Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(tattoo.artifactId))
		{
			state = ItemState.Unlocked;
		}
		else if (Game.instance.getLevel().getPlayer().getItemManager().getItemCount(tattoo.artifactId) > 0)
		{
			state = ItemState.Bought;
		}
		else if (tattoo.isLevelLocked())
		{
			state = ItemState.LockedByLevel;
		}
		else if (tattoo.isMasteryLocked())
		{
			state = ItemState.LockedByMastery;
		}
		else if (tattoo.isReputationLocked())
		{
			state = ItemState.LockedByReputation;
		}
		else
		{
			state = ItemState.Unlocked;
		}
		return state;
	}

	/**
	 * Inflates with no parent, so the root gets no parent layout params here. Some views are made
	 * invisible before bind lays out the card.
	 */
	@Override
	public View createView()
	{
		rootView = (RelativeLayout)Game.instance.getLayoutInflater().inflate(R.layout.n_tattoo_box, null);
		backLayout = (RelativeLayout)rootView.findViewById(R.id.Back);
		nameText = (TextView)rootView.findViewById(R.id.Text1);
		effectImage = (ImageView)rootView.findViewById(R.id.Image1);
		iconImage = (ImageView)rootView.findViewById(R.id.Image2);
		neededText = (TextView)rootView.findViewById(R.id.Text2);
		detailText = (StrokeTextView)rootView.findViewById(R.id.Text3);
		ratioText = (TextView)rootView.findViewById(R.id.Ratio);
		clipImage = (ImageView)rootView.findViewById(R.id.Image4);
		clipImage.setImageResource(R.drawable.clip);
		extraImage = (ImageView)rootView.findViewById(R.id.Image5);
		rateImage = (ImageView)rootView.findViewById(R.id.RateImg);
		rateFrame = (FrameLayout)rootView.findViewById(R.id.Frame1);
		buyButton = (RelativeLayout)rootView.findViewById(R.id.BuyButton);
		triangleTop = (ImageView)rootView.findViewById(R.id.Triangle_Top);
		triangleBottom = (ImageView)rootView.findViewById(R.id.TriangleBottom);
		titleText = (TextView)rootView.findViewById(R.id.Name);
		boxImage = (ImageView)rootView.findViewById(R.id.BoxImage);
		boxText = (TextView)rootView.findViewById(R.id.BoxText);
		
		// Flying icon
		effectImage.setVisibility(View.INVISIBLE);
		neededText.setVisibility(View.INVISIBLE);
		detailText.setVisibility(View.INVISIBLE);
		clipImage.setVisibility(View.INVISIBLE);
		extraImage.setVisibility(View.INVISIBLE);
		rateFrame.setVisibility(View.INVISIBLE);
		boxImage.setVisibility(View.INVISIBLE);
		boxText.setVisibility(View.INVISIBLE);
		
		bind(tattoo);
		return rootView;
	}
	
	/**
	 * Rebuilds the whole card for the given artifact. hideViewTree runs first, so each branch must
	 * make visible and place every view it uses.
	 */
	@Override
	public void bind(Object entityData)
	{
		hideViewTree(rootView);
		tattoo = (Artifact)entityData;
		state = computeLockState();
		
		// Being in the list already forces the state to Unlocked, so the first branch condition
		// comes down to state == Unlocked. Locked states match neither branch and are drawn only
		// by showLockReason below.
		boolean inCraftOrder = Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(tattoo.artifactId);
		boolean canBeCrafted = Game.instance.getLevel().getPlayer().getItemManager().getItemCount(tattoo.artifactId) > 0;	
		if (inCraftOrder && !canBeCrafted || state == ItemState.Unlocked)
		{
			backLayout.setBackgroundDrawable(hud.loadDrawable(Paths.standardDir + "n_tattoo_buy.png"));
		    backLayout.getLayoutParams().width = (int)(screenSize.x * 0.24939394f);
		    backLayout.getLayoutParams().height = (int)(screenSize.y * 0.5228125f);
			buyButton.setBackgroundResource(R.drawable.n_btn_ok);
	  		
		    try
		    {
		    	iconImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other/tattoo_market_icons/" + tattoo.image));
			}
		    catch (Exception e)
		    {
		    	Logger.error("DD", "No tattoo image: " + Paths.graphicsDir + "other/tattoo_market_icons/" + tattoo.image);
		    }
		    layoutIcons(false);
		    
		    nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconImage.getLayoutParams().height * 0.10957464f);
			nameText.setTextColor(0xFF40320D);
			nameText.setText(LocaleManager.translate(tattoo.name));
			RelativeLayout.LayoutParams nameRules = (RelativeLayout.LayoutParams)nameText.getLayoutParams();
			nameRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			nameRules.topMargin = (int)(iconImage.getLayoutParams().height * 0.079177216f);
	  		
			// The first-currency icon is anchored to the bottom of the panel, and the price text
			// below is placed to its right.
			extraImage.setImageResource(R.drawable.resourses_money1_ico);
			extraImage.getLayoutParams().width = extraImage.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.18847376f);
			RelativeLayout.LayoutParams extraImageRules = (RelativeLayout.LayoutParams)extraImage.getLayoutParams();
			extraImageRules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			extraImageRules.leftMargin = (int)(iconImage.getLayoutParams().width * 0.2f);
			extraImageRules.bottomMargin = (int)(iconImage.getLayoutParams().height * 0.2f);
			
			detailText.setText(String.valueOf(tattoo.priceMoney1));
			detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconImage.getLayoutParams().height * 0.1899523f);
			detailText.setTextColor(Color.WHITE);
			// A positive y moves the shadow down by a tenth of the line height, unlike the upward
			// shadow in the locked look.
			detailText.setShadowOffset(new Point(0, (int)(detailText.getLineHeight() * 0.1f)));
			detailText.setStrokeWidth(Color.WHITE);
			detailText.setShadowColor(Color.BLACK);
			RelativeLayout.LayoutParams detailRules = (RelativeLayout.LayoutParams)detailText.getLayoutParams();
			detailRules.addRule(RelativeLayout.RIGHT_OF, extraImage.getId());
			detailRules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			detailRules.bottomMargin = (int)(iconImage.getLayoutParams().height * 0.28f);

			//buyButton visible
			buyButton.setVisibility(View.VISIBLE);
			//buttonBuy
		    buyButton.setTag("was_used");
		    buyButton.getLayoutParams().width = iconImage.getLayoutParams().width;
		    buyButton.getLayoutParams().height = (int)(iconImage.getLayoutParams().height * 0.4f);
		    RelativeLayout.LayoutParams buyButtonRules = (RelativeLayout.LayoutParams)buyButton.getLayoutParams();
		    // 105% of the panel height puts the button below the panel; a panel 418 px high gives
		    // a margin of 438.
		    buyButtonRules.topMargin = (int)(backLayout.getLayoutParams().height * 1.05f);
		    buyButtonRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		    //triangleTop
		    triangleTop.setVisibility(View.VISIBLE);
		    triangleBottom.setVisibility(View.VISIBLE);
		    titleText.setVisibility(View.VISIBLE);
		    int w = 0;
		    float ratio;
		    ratio = (float) triangleTop.getDrawable().getIntrinsicWidth() / triangleTop.getDrawable().getIntrinsicHeight();
		    triangleTop.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.03f);
		    triangleTop.getLayoutParams().width = (int)(ratio * (float)triangleTop.getLayoutParams().height);
		    w = triangleTop.getLayoutParams().height;
		    RelativeLayout.LayoutParams triTopRules = (RelativeLayout.LayoutParams)triangleTop.getLayoutParams();
		    triTopRules.topMargin = -(w + buyButton.getPaddingTop());
		    triTopRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		    //triangleDown
		    ratio = (float) triangleBottom.getDrawable().getIntrinsicWidth() / triangleBottom.getDrawable().getIntrinsicHeight();
		    triangleBottom.getLayoutParams().height = (int)(backLayout.getLayoutParams().height * 0.06f);
		    triangleBottom.getLayoutParams().width = (int)(ratio * (float)triangleBottom.getLayoutParams().height);
		    w += triangleBottom.getLayoutParams().height;
		    RelativeLayout.LayoutParams triBottomRules = (RelativeLayout.LayoutParams)triangleBottom.getLayoutParams();
		    triBottomRules.topMargin = -(w + buyButton.getPaddingTop());
		    triBottomRules.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		    //titleText
		    titleText.setText(LocaleManager.translate("Prick"));
		    // Integer division: a 96 px button gives a 32 px title.
		    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buyButton.getLayoutParams().height / 3);
		    RelativeLayout.LayoutParams titleTextLayoutParams = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
			titleTextLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			titleTextLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		    titleText.setGravity(Gravity.CENTER);
		    titleText.requestLayout();
		    
		    backLayout.setVisibility(View.VISIBLE);
		    nameText.setVisibility(View.VISIBLE);
		    iconImage.setVisibility(View.VISIBLE);
		    extraImage.setVisibility(View.VISIBLE);
		    detailText.setVisibility(View.VISIBLE);
		    clipImage.setVisibility(View.VISIBLE);
		}
		else if (canBeCrafted || state == ItemState.Bought || state == ItemState.Used)
		{
			backLayout.setBackgroundDrawable(hud.loadDrawable(Paths.standardDir + "n_tattoo_ready.png"));
		    backLayout.getLayoutParams().width = (int)(screenSize.x * 0.24939394f);
		    backLayout.getLayoutParams().height = (int)(screenSize.y * 0.5428125f);
		    extraImage.setImageDrawable(null);
			
		    try
		    {
		    	// The path suffix is _2 for a non-male appearance and _1 for a male one. A load
		    	// failure is ignored silently and leaves the previous bitmap.
		    	iconImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + "other" + tattoo.itemImage + "_" + (!Game.instance.getLevel().getPlayer().appearance.isMale() ? 2 : 1) + ".png"));
			}
		    catch (Exception e)
		    {
			}
		    layoutIcons(true);

		    RelativeLayout.LayoutParams nameRules = (RelativeLayout.LayoutParams)nameText.getLayoutParams();
			nameRules.addRule(RelativeLayout.ALIGN_RIGHT);
			nameRules.topMargin = (int)(backLayout.getLayoutParams().height * 0.7f);
			nameRules.leftMargin = (int)(backLayout.getLayoutParams().width * 0.1f);
			nameText.setText(LocaleManager.translate(tattoo.name));
			nameText.getLayoutParams().width = (int)(backLayout.getLayoutParams().width * 0.58f);
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconImage.getLayoutParams().height * 0.10957464f);
			nameText.setTextColor(0xFF40320D);
			
		    backLayout.setVisibility(View.VISIBLE);
		    nameText.setVisibility(View.VISIBLE);
		    iconImage.setVisibility(View.VISIBLE);
		    extraImage.setVisibility(View.GONE);
		}
		
		// An artifact in the list is always Unlocked, so this switch only matters for the three
		// lock states. Every other state leaves the card as the branches above drew it.
		if (!inCraftOrder)
		{
			switch (state)
			{
			case LockedByLevel:
				showLockReason(0);
				break;
			case LockedByMastery:
				showLockReason(1);
				break;
			case LockedByReputation:
				showLockReason(2);
				break;
			default:
				break;
			}
		}
		
		// The rate row is drawn in every state; only its background changes.
		if (!state.isLocked())
		{
			showRate(true);
		}
		else
		{
			showRate(false);
		}
		
	    RelativeLayout.LayoutParams clipRules = (RelativeLayout.LayoutParams)clipImage.getLayoutParams();
	    clipRules.leftMargin = (int)(iconImage.getLayoutParams().width * 0.1f);
		// A negative top margin lifts the clip above its anchor by about 16% of its own height,
		// for example -13 px for an 83 px clip.
		clipRules.topMargin = (int)(-clipImage.getLayoutParams().height * 0.1633813f);
		
		clipImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Always returns true. Buying runs only when PurchaseHelper.tryPurchaseById succeeds. A locked
	 * card instead tries to unlock itself with the second currency.
	 */
	@Override
	public boolean tryBuy()
	{
		SoundManager.playClick();
		
		// After a purchase, the tattoo's type gains repGain reputation and PhoneManager gets a
		// "tatoo" action with this id and a count of 1. The card is then hidden on the UI thread.
		if ((state == ItemState.Unlocked || Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(tattoo.artifactId)) && Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null && Game.instance.getLevel().getPlayer().getItemManager() != null && PurchaseHelper.tryPurchaseById(tattoo.artifactId))
		{
			ItemFlyAnimator.animateToCart(effectImage);
			Game.instance.getLevel().getPlayer().appearance.addReputation(TattooType.fromTypeId(tattoo.tattoo.getId()), tattoo.repGain);
	
			Map<String, Object> params = new TreeMap<String, Object>();
			params.put("action", "tatoo");
			params.put("elem_id", tattoo.artifactId);
			params.put("count", 1);
	    	PhoneManager.refreshAll(params);
			Game.instance.runOnUiThread(new HideRunnable(this));
			// Removing the id means the next computeLockState no longer takes the in-list Unlocked
			// shortcut.
			if (Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(tattoo.artifactId))
			{
				Game.instance.getLevel().getPlayer().appearance.getListTwo().remove(tattoo.artifactId);
			}
		}
		if (state.isLocked())
		{
			// With 50 coins and a price of 30, addCoins gets -30. The id is added to the list so
			// the rebind below still computes Unlocked.
			if (Game.instance.getLevel().getPlayer().appearance.getCoins() >= tattoo.priceMoney2)
			{
				Game.instance.getLevel().getPlayer().appearance.addCoins(-tattoo.priceMoney2);
				state = ItemState.Unlocked;
				Game.instance.getLevel().getPlayer().appearance.getListTwo().add(tattoo.artifactId);
			}
			else
			{
				PurchaseHelper.showNotEnoughMessage(CurrencyType.Coin);
			}
		}
		// bind recomputes the state from player data, so the card reflects the purchase or unlock
		// instead of the local assignment alone.
		bind(tattoo);		
		return true;
	}

	/**
	 * Empty: the argument is ignored. In this class the state changes only in the constructor, in
	 * bind and in tryBuy.
	 */
	@Override
	public void refreshState(ItemState state)
	{
	}
}
