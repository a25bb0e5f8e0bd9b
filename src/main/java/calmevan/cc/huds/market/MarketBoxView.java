/*
 * Builds and refreshes one market tile for an Artifact. createView inflates the box layout, finds
 * its child views and sizes each one from boxWidth, then calls bind. bind sets the name and
 * preview image and hands off to refreshState. refreshState takes the header, title colour, box
 * and footer backgrounds from stateStyles by ItemState. It then shows either the requirement panel
 * for locked items or the price, energy and owned-count panel for unlocked ones, applying any
 * market sale multiplier. tryBuy routes a tap to PurchaseHelper by lock state, and createView must
 * run before bind or refreshState because both write to the views it finds.
 */
package calmevan.cc.huds.market;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.shop.ItemState;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

/**
 * The boxWidth, data and state fields assigned below are inherited from BoxBase, which also
 * declares the four overridden methods.
 */
public final class MarketBoxView extends BoxBase
{
    // Indices into the per-state style arrays
    private static int headerIndex = 0;
    private static int footerIndex = 1;
    private static int unusedIndex = 2;
    private static int dayTextColorIndex = 3;
    private static int boxBackgroundIndex = 4;
    /**
     * Keyed by ItemState in the enum's natural order; each array holds five entries addressed by
     * the index fields above. refreshState reads entries with get(state)[...], so every state it
     * receives needs an entry here, or the lookup returns null and the indexing throws
     * NullPointerException.
     */
    private static Map<ItemState, int[]> stateStyles = new TreeMap<ItemState, int[]>(); 
    static
    {    	
		// Bought, Used and Unlocked share the green header, the standard footer and the white box.
		stateStyles.put(ItemState.Bought, new int[]
		{
				   R.drawable.n_green_header,
				   R.drawable.box_bottom,
				  -1,
				  -36,	
				  R.drawable.n_market_box_white 
		});      
		        
		stateStyles.put(ItemState.Used, new int[]
		{
				  R.drawable.n_green_header,
				  R.drawable.box_bottom,
				  -1,
				  -36,
				  R.drawable.n_market_box_white  
		});    
		        
		stateStyles.put(ItemState.Unlocked, new int[]
        {
				  R.drawable.n_green_header,
				  R.drawable.box_bottom,
				  -1,
				  -36,
				  R.drawable.n_market_box_white  
        });         
		        
		// The locked states carry 0 as the footer entry, and passing 0 to setBackgroundResource
		// clears the footer background instead of drawing one.
		stateStyles.put(ItemState.LockedByLevel, new int[]
		{
				  R.drawable.n_lightgray_header,
				  0,
				  -3684409,
				  -9299953,
				  R.drawable.n_market_box_gray				  
		});   
		
		stateStyles.put(ItemState.LockedByMastery, new int[]
        {
				  R.drawable.n_lightgray_header,
				  0,
				  -3684409,
				  -9299953,
				  R.drawable.n_market_box_gray				  
        });   
		
		stateStyles.put(ItemState.LockedByReputation, new int[]
		{
				  R.drawable.n_lightgray_header,
				  0,
				  -3684409,
				  -9299953,
				  R.drawable.n_market_box_gray				  
		});   
    }
    
	private MarketWindow listener;
	private ImageView saleImage;
	/**
	 * Typed view of data, reassigned by every bind call and read by refreshState and tryBuy.
	 */
	private Artifact item;
	 
    private RelativeLayout rootLayout;
       
    private RelativeLayout headerLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout footerExtLayout;
    
	private ImageView moneyIcon;
	private StrokeTextView moneyText;    
	
	private RelativeLayout costLayout;
	
	private TextView costTopText;	
	
	private ImageView ammoIcon;
	private ImageView costIcon;
	
	private ImageView requireIcon;
	
	private StrokeTextView ammoCostText;
	
	private RelativeLayout requireLayout;	
	private TextView requireTopText;	
	private StrokeTextView requireInfoText;	
	
	private TextView ammoLabel;
	
	private PImageButton buyButton;
	private RelativeLayout boxLayout;	
	private RelativeLayout bottomButtonLayout;

	private StrokeTextView ammoCountText;
	private StrokeTextView ammoForText;
	
	private TextView dayText;

	private RelativeLayout footerInfoLayout;
	private ViewGroup infoContainer;
	private ImageView markerButton;
	private TextView buttonText;
	
	private ImageView previewImage;
	private FrameLayout headerFrame;
	
	/**
	 * Caches the artifact's lock state at construction. No views exist yet, so createView has to
	 * be called before bind or refreshState.
	 */
	public MarketBoxView(int boxWidth, Artifact data, MarketWindow listener) 
	{
		super(listener);
		this.listener = listener;
		this.boxWidth = boxWidth;
		this.data = data;
		this.item = (Artifact)data;
		state = item.getLockState();
	}
	
	@Override
	public View createView()
	{
		// Every size below is a fraction of this pixel width. For a width of 300, title text is
		// 300 / 15 = 20 px and the shared column width set further down is 180 px.
		int width = boxWidth;
		
		rootLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_market_box, null);
		
		headerLayout = (RelativeLayout)rootLayout.findViewById(R.id.box_header);
		mainLayout = (RelativeLayout)rootLayout.findViewById(R.id.mainLayout);
		footerLayout = (RelativeLayout)rootLayout.findViewById(R.id.box_footer);
		footerExtLayout = (RelativeLayout)rootLayout.findViewById(R.id.box_footer_ext);
		footerInfoLayout = (RelativeLayout)rootLayout.findViewById(R.id.box_footer_info);
		boxLayout = (RelativeLayout)rootLayout.findViewById(R.id.Box);
		buyButton = (PImageButton)rootLayout.findViewById(R.id.Button);
		markerButton = (ImageView)rootLayout.findViewById(R.id.MarkerBtn);
		buttonText = (TextView)rootLayout.findViewById(R.id.Text);
		buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		bottomButtonLayout = (RelativeLayout)rootLayout.findViewById(R.id.BottomButton);
		
		// Inflating with footerInfoLayout as root attaches the inflated views to it and returns
		// that root, so infoContainer is footerInfoLayout itself. removeAllViews then empties it,
		// leaving only the ammoLabel added below.
		infoContainer = (ViewGroup)Game.instance.getLayoutInflater().inflate(R.layout.n_market_info,  footerInfoLayout);
		saleImage = (ImageView)rootLayout.findViewById(R.id.saleImage);
		infoContainer.removeAllViews();		
		
		headerFrame = (FrameLayout)headerLayout.findViewById(R.id.Header);
		dayText = (TextView)headerLayout.findViewById(R.id.Day);
		
		previewImage = (ImageView)mainLayout.findViewById(R.id.image_preview);
		
		footerLayout.setBackgroundResource(R.drawable.box_bottom);
		dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
		dayText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		// Reads mainLayout's width as inflated, before the width assignment further down sets it
		// to 60% of the box, so the preview is sized from the layout resource value.
		previewImage.getLayoutParams().height = previewImage.getLayoutParams().width = (int)(mainLayout.getLayoutParams().width * 0.6);
		
		LinearLayout linearLayout = new LinearLayout(Game.instance);
		moneyIcon = new ImageView(Game.instance);
		moneyIcon.setScaleType(ScaleType.CENTER_INSIDE);
		moneyText = new StrokeTextView(Game.instance);
		moneyText.setTextColor(Color.WHITE);
		moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(width * 0.07F));
		moneyText.setPadding(3, -(int)(boxWidth * 0.015f), 0, 0);
		moneyText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		moneyText.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Builds the price row inside the buy button: a square icon 10% of the box width next to a
		// text cell of 22% by 10%. For a width of 300 that is 30 x 30 and 66 x 30 px.
		linearLayout.addView(moneyIcon, (int)(boxWidth * 0.1),(int)(boxWidth * 0.1));
		linearLayout.addView(moneyText, (int)(boxWidth * 0.22),(int)(boxWidth * 0.1));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, -7);
		buyButton.addView(linearLayout, params);
		
		// addView stored these params on the row, so changing their gravity after adding still
		// pins the price row to the button's bottom centre.
		final FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams)linearLayout.getLayoutParams();
		footerParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
		
		footerInfoLayout.getLayoutParams().width = (int)(width * 0.2);
		footerInfoLayout.getLayoutParams().height = (int)(width * 0.1);
		footerInfoLayout.setBackgroundResource(R.drawable.n_market_box_ammo_frame);
		
		// addRule with 0 drops the centre-horizontal rule, and -1 is RelativeLayout.TRUE, so the
		// owned-count frame moves to the right edge.
		final RelativeLayout.LayoutParams ammoLabelParams = (RelativeLayout.LayoutParams) footerInfoLayout.getLayoutParams();
		ammoLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
		ammoLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
		ammoLabel = new TextView(Game.instance);		
		ammoLabel.setTextColor(0xFF403902);
		ammoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(width * 0.06));
		ammoLabel.setGravity(Gravity.CENTER);
		footerInfoLayout.addView(ammoLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		
		costLayout = (RelativeLayout)footerLayout.findViewById(R.id.COST);
		
		costTopText = (TextView)costLayout.findViewById(R.id.TopText);
		
		ammoIcon = (ImageView)costLayout.findViewById(R.id.ammo_icon);
		costIcon = (ImageView)costLayout.findViewById(R.id.cost_icon); 
		
		ammoCountText = (StrokeTextView)costLayout.findViewById(R.id.ammo_count);
		ammoForText = (StrokeTextView)costLayout.findViewById(R.id.ammo_for);
		
		ammoCostText = (StrokeTextView)costLayout.findViewById(R.id.ammo_cost);
		
		requireLayout = (RelativeLayout)footerLayout.findViewById(R.id.REQUIRE);
		requireTopText = (TextView)requireLayout.findViewById(R.id.TopText);		
		requireInfoText = (StrokeTextView)requireLayout.findViewById(R.id.req_info);
		requireIcon = (ImageView)requireLayout.findViewById(R.id.req_ico);
		
		// Negative top margins of width / 25 pull the requirement text and icon up toward the
		// label, which is 12 px for a width of 300.
		final RelativeLayout.LayoutParams reqTextParams = (RelativeLayout.LayoutParams)requireInfoText.getLayoutParams();
		reqTextParams.setMargins(0, -width/25, 0, 0);
		
		final RelativeLayout.LayoutParams reqIconParams = (RelativeLayout.LayoutParams)requireIcon.getLayoutParams();
		reqIconParams.setMargins(0, -width/25, 0, 0);
		
		costTopText.setVisibility(View.GONE);
		costTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);  
		ammoCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
		ammoForText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  width / 15);
		ammoCostText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(width / 15));
		
		requireTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 15);
		requireInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);  
		
		costTopText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		ammoCountText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		ammoForText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		ammoCostText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		requireTopText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		requireInfoText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		costTopText.setTextColor(0xFFFFFFFF);
		ammoCountText.setTextColor(0xFFFFFFFF);
		ammoForText.setTextColor(0xFFFFFFFF);
		ammoCostText.setTextColor(0xFFFFFFFF);
		ammoCostText.setStrokeColor(0xFF477008);
		
		requireTopText.setTextColor(0xFF721A0E);
		requireInfoText.setTextColor(0xFF721A0E);
		
		
		requireIcon.getLayoutParams().height = (int)width / 12; 
		
		// The chained assignment makes each icon square at width / 12 with integer division, 25 px
		// for a width of 300.
		ammoIcon.getLayoutParams().height = (ammoIcon.getLayoutParams().width = (int)width / 12);
		costIcon.getLayoutParams().height = (costIcon.getLayoutParams().width = (int)width / 12);  
		requireIcon.setPadding((int)(width / 3.5), 0, 0, 0);
		
		((RelativeLayout.LayoutParams)requireIcon.getLayoutParams()).topMargin = width / 50;		
		((RelativeLayout.LayoutParams)ammoIcon.getLayoutParams()).topMargin = width / 50;
		((RelativeLayout.LayoutParams)ammoIcon.getLayoutParams()).leftMargin = width / 30;		
		
		((RelativeLayout.LayoutParams)ammoCostText.getLayoutParams()).rightMargin = width / 30;
		
		((RelativeLayout.LayoutParams)costIcon.getLayoutParams()).topMargin = width / 50;
		
		rootLayout.setPadding(width / 40, 0, width / 40, 0);
		
		((FrameLayout.LayoutParams)buttonText.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		
		// Keeps the box body square to the given width, less a fixed 17 px.
		boxLayout.getLayoutParams().height = width - 17;
		
		bottomButtonLayout.setPadding(0, 11, 0, 0);
		
		headerFrame.getLayoutParams().height = width / 5;
		// One chained assignment gives the header, main area, both footers, the buy button and its
		// bottom layout the same width, 60% of the box, so the column lines up. That is 180 px for
		// a width of 300.
		headerFrame.getLayoutParams().width = headerLayout.getLayoutParams().width = mainLayout.getLayoutParams().width =
				footerExtLayout.getLayoutParams().width = buyButton.getLayoutParams().width = bottomButtonLayout.getLayoutParams().width =
				footerLayout.getLayoutParams().width = (int)(width * 0.6);
		
		footerLayout.getLayoutParams().height = (int)(width * 0.2);
		footerExtLayout.getLayoutParams().height = (int)(width * 0.35);
		footerLayout.setPadding(0, (int)(width * 0.05), 0, 0);
		
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.07f);
		buttonText.setPadding(0, -(int)(width * 0.015f + 5), 0, 0);
		 
		saleImage.getLayoutParams().height = saleImage.getLayoutParams().width = (int)(width * 0.25);
		((RelativeLayout.LayoutParams)saleImage.getLayoutParams()).setMargins((int)(-width * 0.04), (int)(-width * 0.04), 0, 0);
		// bind must come last, because refreshState writes to nearly every view found above and to
		// the price row built into the buy button.
		bind(this.data);

		return rootLayout;
	}
	
	@Override
	public void bind(Object data)
	{
		// Replaces the item, so a reused tile can show a different artifact.
		item = (Artifact)data;

		this.dayText.setText(LocaleManager.translate(item.name));
		
		// A missing or unreadable bitmap is only logged. The preview keeps whatever it showed
		// before, and the state refresh still runs.
		try
		{
			Bitmap bitmap = TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + item.image);
			previewImage.setImageBitmap(bitmap);
		} 
		catch (Exception e)
		{
			Logger.error("Error", e.toString(), e);
		}
		
		// Uses the artifact's current lock state, not the one cached by the constructor, so
		// rebinding reflects purchases or unlocks made since then.
		refreshState(item.getLockState());	
	}
	
	@Override
	public void refreshState(ItemState state)
	{
		// Stored before the style lookups; tryBuy reads this field to decide whether a tap is
		// refused.
		this.state = state;
		headerFrame.setBackgroundResource(stateStyles.get(state)[headerIndex]);

		dayText.setTextColor(stateStyles.get(state)[dayTextColorIndex]);
		boxLayout.setBackgroundResource(stateStyles.get(state)[boxBackgroundIndex]);			
		
		footerLayout.setBackgroundResource(stateStyles.get(state)[footerIndex]);  
		
		// Looked up once and shared by the price calculation and the sale badge; null means this
		// artifact has no sale.
		final Sale marketSale = MarketManager.findMarketSale(item.artifactId);

		if(this.state.isLocked())
		{				
			// INVISIBLE rather than GONE keeps each hidden panel's space, so the footer does not
			// change size between states.
			costLayout.setVisibility(View.INVISIBLE);
			requireLayout.setVisibility(View.VISIBLE);
			
			requireTopText.setText(LocaleManager.translate("Needed") + ":");		
			footerInfoLayout.setBackgroundResource(R.drawable.n_info_field);  
			footerInfoLayout.setVisibility(View.VISIBLE);
			
			switch(state)
			{
				case LockedByLevel:
					requireIcon.setVisibility(View.INVISIBLE);
					requireInfoText.setText(LocaleManager.translate("level") + " " + item.minLevel);   
					break;
					
				case LockedByMastery:
					// Shows only the first requirement the map's iterator yields, because the loop
					// breaks after one entry. With an empty map the text keeps its previous value,
					// and the icon is assigned but stays invisible.
					for(Entry<StatType, Integer> req : (Set<Entry<StatType, Integer>>)item.craftRequirements.entrySet())
					{
						requireIcon.setVisibility(View.INVISIBLE);
						requireInfoText.setText(req.getKey().getLocalizedName() + " " + req.getValue());
						requireIcon.setImageResource(req.getKey().getIconRes());
						break;
					}
					break;
				case LockedByReputation:
					// Works the same way as the mastery case: only one reputation requirement is
					// shown, and an empty map leaves the previous text in place.
					for(Entry<TattooType, Integer> rep : (Set<Entry<TattooType, Integer>>)item.reputationRequirements.entrySet())
					{
						requireIcon.setVisibility(View.INVISIBLE);
						requireInfoText.setText(rep.getKey().getLocalizedName() + " " + rep.getValue());
						requireIcon.setImageResource(rep.getKey().getIconRes());
						break;
					}					
					break;
				default:
					break;
			}
			
			buyButton.setNormalResource(R.drawable.lock_ico_wide);
			buttonText.setText("");
			markerButton.setVisibility(View.INVISIBLE);
		}
		else
		{	
			costLayout.setVisibility(View.VISIBLE);
			requireLayout.setVisibility(View.INVISIBLE);

			ammoIcon.setVisibility(View.GONE);
			footerInfoLayout.setVisibility(View.VISIBLE);
			footerInfoLayout.setBackgroundResource(R.drawable.n_market_box_ammo_frame);
			markerButton.setVisibility(View.VISIBLE);
			
			costIcon.setImageResource(R.drawable.resourses_energy);
			// Sizes here use boxWidth and are reapplied on every refresh; for a width of 300 the
			// energy icon is 60 px square.
			costIcon.getLayoutParams().height = costIcon.getLayoutParams().width = boxWidth / 5;

			((RelativeLayout.LayoutParams)costIcon.getLayoutParams()).setMargins(0, -boxWidth/35, 0, 0);
			
			// Shows how many of this artifact the player already holds, for example x3.
			ammoLabel.setText("x" + Game.instance.getLevel().getPlayer().getItemManager().getItemCount(item.artifactId));   
			
			// For a width of 320 the energy text cell is 40 px high and 100 px wide, with 35 px
			// text after integer division.
			ammoCostText.getLayoutParams().height = boxWidth / 8;
			ammoCostText.getLayoutParams().width = (int)(boxWidth / 3.2);
			ammoCostText.setPadding(0, 0, boxWidth / 30, 0);
			ammoCostText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)boxWidth / 9);  
			ammoCostText.setText("+" + item.energy); 
			
			ammoForText.setVisibility(View.GONE); 		
			ammoCountText.setVisibility(View.GONE);			
			buttonText.setGravity(Gravity.CENTER);
			
			buyButton.setNormalResource(R.drawable.n_btn_ok);
			buttonText.setText(LocaleManager.translate("BuyFor"));
			
			// Prices in the first currency when it has a positive price, otherwise in the second.
			// The price is multiplied by the sale's buyPrice, or by 1.0 without a sale, and
			// rounded up: 150 at 0.75 gives 112.5, shown as 113.
			if(item.priceMoney1 > 0)
			{
				moneyText.setText(String.valueOf((int)Math.ceil(item.priceMoney1 * ((marketSale != null) ? marketSale.buyPrice : 1.0f))));
				moneyIcon.setImageResource(R.drawable.resourses_money1_ico);
			}
			else
			{
				moneyText.setText(String.valueOf((int)Math.ceil(item.priceMoney2 * ((marketSale != null) ? marketSale.buyPrice : 1.0f))));
				moneyIcon.setImageResource(R.drawable.resourses_money2_ico);
			}
		}
		
		// The badge appears only for a sale whose multiplier differs from 1.0, in gray when the
		// tile is locked. Otherwise the drawable is cleared, so a reused tile loses an old badge.
		if(marketSale != null && marketSale.buyPrice != 1.0f)
		{
			if(this.state.isLocked())
				saleImage.setImageResource(R.drawable.sale_ico_gray);
			else
				saleImage.setImageResource(R.drawable.sale_ico);	
		}
		else
			saleImage.setImageDrawable(null);
		
		rootLayout.invalidate();
	}
	
	@Override
	public boolean tryBuy()
	{  
		// Locked tiles only play the refusal sound, and the method returns true in both branches.
		if (state.isLocked()) 
		{
			SoundManager.playClickUnpossible();
		} 
		else 
		{
			SoundManager.playClick();
			if (item.isWeapon()) 
			{
				// These switches read the artifact's current lock state rather than the cached
				// state field. Bought or used weapons go straight to purchase, while unlocked ones
				// go through purchaseAndMark with this tile passed along.
				switch (item.getLockState()) {
					case Bought:
					case Used:
						PurchaseHelper.purchase(item);
						break;
					case Unlocked:
						PurchaseHelper.purchaseAndMark(item, this);
						break;
				default:
					break;
				}
			}

			// This check is independent of the weapon check: an item that is a weapon and also has
			// energy passes through both blocks and reaches PurchaseHelper in each.
			if (item.hasEnergy()) 
			{
				switch (item.getLockState()) {
					case Bought:
					case Unlocked:
					case Used:
						PurchaseHelper.tryPurchase(item, this);
						break;
				default:
					break;
				}
			}
		}

		return true;
	}
}
