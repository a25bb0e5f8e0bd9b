/*
 * Builds and shows a single shared tattoo shop screen, all sized as fractions of the screen. It
 * holds a content view inflated from a layout, with balance labels, an add-money button and a
 * strip of tattoo tiles. showShop creates the screen once, displays it and calls refresh. refresh
 * posts label updates to the UI thread only while the static money and coin views are set.
 * buildTabs makes one tile for each registered tattoo type and sets up the page buttons.
 * onDismissed drops the instance and both static views, so later refresh calls post nothing.
 */
package calmevan.cc.huds.tattoo;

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

import java.util.ArrayList;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.artifact.TattooType;
import calmevan.cc.text.StrokeTextView;

/**
 * Single shared screen. moneyView and coinsView are static so that refresh() can update them, and
 * onDismissed clears them.
 */
public final class TattooShop extends ScreenWindow
{

	private static TattooShop instance;

	private ImageView nextButton;
	private ImageView backButton;
	RelativeLayout pageLayer;
	private RelativeLayout contentView;
	private PImageButton addMoneyButton;
	/**
	 * Tiles in the order the registry's tattoo types were iterated; buildTabs highlights the one
	 * at index 0.
	 */
	private ArrayList<TattooItemView> tattooItems = new ArrayList<TattooItemView>();
	private RelativeLayout tabsContainer;
	private StrokeTextView balanceView;
	static StrokeTextView moneyView;
	static StrokeTextView coinsView;

	private TattooShop()
	{
		super();

		setTitle(LocaleManager.translate("tattooHeader").toUpperCase());
		footerLayout.setVisibility(View.GONE);    	
		headerLayout.getLayoutParams().height = (int) (0.089F * screenSize.y);
		contentView = (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_tattoo, null);
		contentLayout.addView(contentView);
		contentView.setBackgroundDrawable(loadDrawable(Paths.standardDir + "n_tattoo_back.png"));
		contentLayout.setClipChildren(false);
		contentLayout.setClipToPadding(false);

		// The inflated content view spans the screen width and 76.3% of its height, for example
		// 977 at height 1280.
		contentView.getLayoutParams().width = screenSize.x;
		contentView.getLayoutParams().height = (int)(0.7632812F * screenSize.y);

		// The header is 8.9% of the screen height and the content gets the rest. For example,
		// screen height 1280 gives a header of 113 and content of 1167.
		contentLayout.getLayoutParams().height = screenSize.y - headerLayout.getLayoutParams().height;

		balanceView = (StrokeTextView) contentView.findViewById(R.id.Balance);
		moneyView = (StrokeTextView) contentView.findViewById(R.id.Money);
		coinsView = (StrokeTextView) contentView.findViewById(R.id.Coins);
		balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.04078125F * screenSize.y);
		balanceView.setTextColor(0xff2e2d29);
		balanceView.setStrokeColor(0xffffffff);
		balanceView.setText(LocaleManager.translate("yourBalance"));
		
		moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.05578125F * screenSize.y);
		moneyView.setTextColor(0xff43630e);
		moneyView.setStrokeColor(0xffffffff);
		moneyView.setText(NumberFormatter.formatWithCommas(Game.instance.getLevel().getPlayer().appearance.getGold()));               
		
		coinsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.05578125F * screenSize.y);
		coinsView.setTextColor(0xffd88100);
		coinsView.setStrokeColor(0xffffffff);
		coinsView.setText(NumberFormatter.formatWithCommas(Game.instance.getLevel().getPlayer().appearance.getCoins()));
		
		((RelativeLayout.LayoutParams)balanceView.getLayoutParams()).topMargin = (int)(screenSize.y*0.02028125F);
		((RelativeLayout.LayoutParams)balanceView.getLayoutParams()).leftMargin = (int)(screenSize.x*0.14020202F);
		((RelativeLayout.LayoutParams)moneyView.getLayoutParams()).topMargin = (int)(screenSize.y*0.01048125F);
		((RelativeLayout.LayoutParams)moneyView.getLayoutParams()).leftMargin = (int)(screenSize.x*0.35878786F);
		((RelativeLayout.LayoutParams)coinsView.getLayoutParams()).topMargin = (int)(screenSize.y*0.01048125F);
		((RelativeLayout.LayoutParams)coinsView.getLayoutParams()).leftMargin = (int)(screenSize.x*0.5688889F);

		addMoneyButton = (PImageButton) contentView.findViewById(R.id.AddMoney);		
		addMoneyButton.setNormalResource(R.drawable.n_btn_add);
		addMoneyButton.setPressAction(new DailyActivityOpener(this));

		addMoneyButton.getLayoutParams().width = (int) (screenSize.x*0.19F);
		addMoneyButton.getLayoutParams().height = (int) (screenSize.y*0.09921875F);
		((RelativeLayout.LayoutParams)addMoneyButton.getLayoutParams()).leftMargin = (int) (screenSize.x*0.70787877F);
		((RelativeLayout.LayoutParams)addMoneyButton.getLayoutParams()).topMargin = (int) (screenSize.y*0.0025375F);
		TextView buttonText = new TextView(Game.instance);
		addMoneyButton.addView(buttonText, new ViewGroup.LayoutParams(-1, -1));
		buttonText.setMaxLines(1);
		buttonText.setText(LocaleManager.translate("AddMoney") + " +");
		// The label size is a third of the button height using integer division. For example, a
		// button height of 127 gives 42 px text.
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, addMoneyButton.getLayoutParams().height / 3);

		buttonText.setTextColor(0xffffffff);  
		buttonText.setGravity(Gravity.CENTER);
		((FrameLayout.LayoutParams)buttonText.getLayoutParams()).gravity = Gravity.CENTER;

		// Tabs are built last, because buildTabs looks up its views in contentView and needs them
		// to exist.
		buildTabs();
	}

	public static void showShop() {

		// The instance lasts until onDismissed, so repeated calls reuse the same screen; refresh
		// runs on every call.
		if(instance==null){
			instance = new TattooShop();
		}
		instance.display();
		refresh();
	} 
	
	public static void refresh() {
		// Each update is posted to the UI thread. The null checks make refresh do nothing before
		// the screen is first built and after it has been dismissed.
		if(moneyView!=null)Game.instance.runOnUiThread(new SecondaryTextUpdater());
		if(coinsView!=null)Game.instance.runOnUiThread(new PrimaryTextUpdater());
	}

	private void buildTabs()
	{
		tabsContainer = (RelativeLayout) contentView.findViewById(R.id.Tabs);
		tabsContainer.getLayoutParams().height = (int) (0.15390626F * screenSize.y);

		backButton = (ImageView) contentView.findViewById(R.id.Back);
		nextButton = (ImageView) contentView.findViewById(R.id.Next);
		// Both page buttons use the back button's drawable aspect ratio. For example, a 50x100
		// image at screen height 1280 gives height 140 and width 70.
		float ratio = (float)backButton.getDrawable().getIntrinsicWidth() / (float)backButton.getDrawable().getIntrinsicHeight();

		int height = (int)(0.109375F * screenSize.y);

		backButton.getLayoutParams().height = height;
		nextButton.getLayoutParams().height = height;
		backButton.getLayoutParams().width = (int) (ratio * backButton.getLayoutParams().height);
		nextButton.getLayoutParams().width = (int) (ratio * nextButton.getLayoutParams().height);

		LinearLayout tList = (LinearLayout) contentView.findViewById(R.id.TattooTabContainer);
		((RelativeLayout.LayoutParams)tabsContainer.getLayoutParams()).topMargin = (int) (0.1078125F * screenSize.y); 
		for(TattooType type: ArtifactRegistry.getTattooTypes().values())
		{        	
			TattooItemView item = new TattooItemView(Game.instance, type,screenSize);
			// A tattoo type starts in state 0 if its stats counterpart is positive; every other
			// type starts in the locked state 2.
			item.setState(calmevan.cc.utils.stats.TattooType.fromTypeId(type.getId()).isPositive() ? 0 : 2);
			
			
			
			tList.addView(item);
			item.setSize(
					0.16393939F * screenSize.x,
					0.15359375F * screenSize.y);
			item.setOnClickListener(new NoOpClickListener(this));
			tattooItems.add(item);
			
		}

		// The first tile is always highlighted; with no tattoo types, get(0) throws
		// IndexOutOfBoundsException.
		tattooItems.get(0).setState(1);
		
		int pos;
		// Tile 0 was just set to state 1, so the loop stops at pos 0. The back button gets its
		// locked image, and the next button gets its locked image when that tile is the only one.
		for(pos = 0; pos < tattooItems.size(); pos++)
			if(tattooItems.get(pos).getState() == 1)
			{
				if(pos != 0)
				{
					nextButton.setImageResource(R.drawable.n_btn_page_next);
					backButton.setImageResource(R.drawable.n_btn_page_prev);
				}
				
				if(pos == 0)
					backButton.setImageResource(R.drawable.n_btn_page_prev_lock);
				if(pos + 1 == tattooItems.size())
					nextButton.setImageResource(R.drawable.n_btn_page_next_lock);
							
				break;
			}
		
		// After the loop, the next button shows its locked image in every case.
		nextButton.setImageResource(R.drawable.n_btn_page_next_lock);

		
		// The page layer spans the full screen and is added after contentView, so it draws above
		// it. Clipping is off, so its children may extend past its bounds.
		pageLayer = new RelativeLayout(Game.instance);
		contentLayout.addView(pageLayer);
		pageLayer.setClipToPadding(false);
		pageLayer.setClipChildren(false);
		
		pageLayer.getLayoutParams().height = screenSize.y;
		pageLayer.getLayoutParams().width = screenSize.x;
		
		// The QuestOpener is posted to the UI thread with this screen, after the page layer
		// exists.
		Game.instance.runOnUiThread(new QuestOpener(this));

	}

	private void clearInstance()
	{
		instance = null;
	}


	@Override
	public void onDismissed() {
		// The instance and both static views are cleared before super.onDismissed runs.
		clearInstance();
		coinsView = null;
		moneyView = null;
		super.onDismissed();
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
