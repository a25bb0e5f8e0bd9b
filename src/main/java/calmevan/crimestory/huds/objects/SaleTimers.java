/*
 * Builds the sale-timers strip from the sales_timers layout and exposes it through getRoot. The
 * strip holds one market and one bank indicator, each an image plus a red-stroked countdown text.
 * The constructor scales both images to the screen, runs one update at once and schedules
 * SaleTimersRefresher every 1000 ms to call updateTimers. updateTimers walks the active sales,
 * advances each one's spent time, sets the package-visible active flags and longest remaining
 * times, and hands the view changes to SaleTimerUpdater. Clicks on the indicators go to the market
 * and bank listeners.
 */
package calmevan.crimestory.huds.objects;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class SaleTimers {
	
	private LinearLayout root;
	RelativeLayout marketSale, bankSale;
	private ImageView marketSaleImg, bankSaleImg;
	StrokeTextView marketSaleTimer, bankSaleTimer;
	private float scale = 1;
	
	boolean bankActive, marketActive;
	
	public SaleTimers() {
		root = (LinearLayout)Game.instance.getLayoutInflater().inflate(R.layout.sales_timers, null);
		marketSale = (RelativeLayout)root.findViewById(R.id.MarketSale);
		marketSaleImg = (ImageView)root.findViewById(R.id.MarketSaleImg);
		marketSaleTimer = (StrokeTextView)root.findViewById(R.id.MarketSaleTimer);
		
		bankSale = (RelativeLayout)root.findViewById(R.id.BankSale);
		bankSaleImg = (ImageView)root.findViewById(R.id.BankSaleImg);
		bankSaleTimer = (StrokeTextView)root.findViewById(R.id.BankSaleTimer);
		
		// scale the sale icons to the screen size
		if (Math.max(HudManager.getLongerSide(), HudManager.getShorterSide()) > 1024) {
			// Above 1024 px the factor grows one percent per 120 px over 800; 1280 gives
			// (1280-800)/120*0.01+1 = 1.04.
			scale = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide());
			scale = (scale - 800)/120 * 0.01f + 1;
		}
		else if (Math.max(HudManager.getLongerSide(), HudManager.getShorterSide()) > 960) {
			scale = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide());
			scale = (scale - 800)/120 * 0.01f + 1;
			// From 961 to 1024 px, the longer side minus 12/density is split into ten image widths
			// and then divided by the first factor. For 1000 px, density 2 and width 50, this
			// gives 994/500/1.0167, about 1.96.
			scale = (HudManager.getLongerSide() - 12 / Game.instance.getResources().getDisplayMetrics().density) / (marketSaleImg.getDrawable().getIntrinsicWidth() * 10) / scale;
		}
		else {
			// Up to 960 px the factor fits nine image widths into the longer side; 800 px, density
			// 1.5 and width 40 give (800-8)/360 = 2.2.
			scale = (HudManager.getLongerSide() - 12 / Game.instance.getResources().getDisplayMetrics().density) / (marketSaleImg.getDrawable().getIntrinsicWidth() * 9);
		}
				
		marketSaleImg.getLayoutParams().height = (int)(marketSaleImg.getDrawable().getIntrinsicHeight() * scale);
    	marketSaleImg.getLayoutParams().width = (int)(marketSaleImg.getDrawable().getIntrinsicWidth() * scale);
		
		bankSaleImg.getLayoutParams().height = (int)(bankSaleImg.getDrawable().getIntrinsicHeight() * scale);
		bankSaleImg.getLayoutParams().width = (int)(bankSaleImg.getDrawable().getIntrinsicWidth() * scale);
		
		// Each indicator is 1.15 times as tall as its image, truncated to int.
		marketSale.getLayoutParams().height = (int)(marketSaleImg.getLayoutParams().height * 1.15);
		bankSale.getLayoutParams().height = (int)(bankSaleImg.getLayoutParams().height * 1.15);
		
		// Text size is the image height divided by 4.5, in pixels (20 px for a 90 px image); the
		// same amount is used below as a negative top margin that pulls the timer up.
		bankSaleTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(bankSaleImg.getLayoutParams().height / 4.5));
		marketSaleTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(marketSaleImg.getLayoutParams().height / 4.5));
		
		marketSaleTimer.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		bankSaleTimer.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		((RelativeLayout.LayoutParams)bankSaleTimer.getLayoutParams()).topMargin = (int)(-bankSaleImg.getLayoutParams().height / 4.5);
		((RelativeLayout.LayoutParams)marketSaleTimer.getLayoutParams()).topMargin = (int)(-marketSaleImg.getLayoutParams().height / 4.5);
		
		marketSaleTimer.setStrokeColor(Color.RED);
		bankSaleTimer.setStrokeColor(Color.RED);
		
		// Placeholder until the first SaleTimerUpdater run replaces or hides it.
		marketSaleTimer.setText("99:99");
		bankSaleTimer.setText("99:99");
		
		// This first update runs before the repeating schedule starts, so each active sale's spent
		// time is also advanced by 1000 ms here.
		updateTimers();
		
		Game.instance.getTaskPool().scheduleRepeating(new SaleTimersRefresher(this), 1000);
		
		marketSale.setOnClickListener(new MarketSaleClickListener(this));
		
		bankSale.setOnClickListener(new BankSaleClickListener(this));
	}
	
	/**
	 * Each call adds 1000 ms to the timeSpent of every matching active sale, so the countdown
	 * relies on the one-second schedule.
	 */
	final void updateTimers() {
		try {
			long  remainBank = 0, remainMarket = 0;
			
			bankActive = marketActive = false;
			
			// A sale found in both the bank and the market maps is advanced twice per call. The
			// longest remaining time wins: sales with 5,000 and 90,000 ms left show 90,000, and
			// negative remainders leave 0.
			for (Sale key : MarketManager.getActiveSales()) {
				if (MarketManager.bankSales.containsValue(key)) {
					bankActive = true;
					key.timeSpent += 1000;
					long remain = key.duration - key.timeSpent;
					if (remain > remainBank) remainBank = remain;
				}
				
				if (MarketManager.marketSales.containsValue(key)) {
					marketActive = true;
					key.timeSpent += 1000;
					long remain = key.duration - key.timeSpent;
					if (remain > remainMarket) remainMarket = remain;
				}
			}
			
			// View changes are posted with runOnUiThread because Android views may only change on
			// the UI thread; an exception is logged and skips that tick's update.
			Game.instance.runOnUiThread(new SaleTimerUpdater(this, remainBank, remainMarket));
		}
		catch (Exception e) {
			Logger.debug("SaleTimers", "DIED!!!", e);
		}
	}
	
	public final LinearLayout getRoot() {
		return root;
	}
}
