/*
 * When run, preloads the market views, promo, profile and map screens in that order. It logs the
 * start and the finish under the UIWindow tag, so the time the preloading takes shows in the debug
 * log.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.profile.ProfileHud;
import calmevan.cc.utils.Logger;

final class InitializeRunnable implements Runnable {
	
	
	InitializeRunnable() {
		
	}

	
	public final void run() {
		Logger.debug("UIWindow", "initialisation started");
		
		MarketWindow.initViews();
    	PromoWindow.preload();
    	ProfileHud.preload();
		MapWindow.preload();
		Logger.debug("UIWindow", "initialisation finished");
	}
}
