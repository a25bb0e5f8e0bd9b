/*
 * UI-thread Runnable that shows or hides the bank and market sale indicators according to the
 * owner's active flags. For each active indicator it writes the remaining time, given in
 * milliseconds, as hours:minutes.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

import java.text.DecimalFormat;

final class SaleTimerUpdater implements Runnable {
	
	private SaleTimers owner;
	
	private final long marketTime, bankTime;
	
	SaleTimerUpdater(SaleTimers timers, long bankTime, long marketTime) {
		this.owner = timers;
		this.bankTime = bankTime;
		this.marketTime = marketTime; 
	}
	
	@Override
	public final void run() {
		final DecimalFormat formatMin = new DecimalFormat("00");
		final DecimalFormat formatHour = new DecimalFormat("###00");
		
		if (!owner.bankActive) {
			owner.bankSale.setVisibility(View.GONE);
			owner.bankSale.requestLayout();
		} 
		else 
		{
			owner.bankSale.setVisibility(View.VISIBLE);
			// Time is rounded up to whole minutes first: 5,430,000 ms is 90.5 min, which becomes
			// 91 and shows as 01:31. Hours always show at least two digits.
			owner.bankSaleTimer.setText(formatHour.format((int)Math.ceil((bankTime/60000f))/60) + ":" + formatMin.format((int)Math.ceil(bankTime/60000f) % 60));
			owner.bankSale.requestLayout();
		}
		
		if (!owner.marketActive) {
			owner.marketSale.setVisibility(View.GONE);
			owner.marketSale.requestLayout();
		} 
		else 
		{	
			owner.marketSale.setVisibility(View.VISIBLE);
			owner.marketSaleTimer.setText(formatHour.format((int)Math.ceil((marketTime/60000f))/60) + ":" + formatMin.format((int)Math.ceil(marketTime/60000f) % 60));
			owner.marketSale.requestLayout();
		}
	}

}
