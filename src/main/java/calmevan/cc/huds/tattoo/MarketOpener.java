/*
 * Runnable that opens the referenced screen's offer in a market app through a view intent, then
 * dismisses the shared market screen.
 */
package calmevan.cc.huds.tattoo;

import android.content.Intent;
import android.net.Uri;

import calmevan.cc.game.Game;

final class MarketOpener implements Runnable
{
	private MarketScreen screen;

	MarketOpener(MarketScreen screen) 
	{
		this.screen = screen;
	}

	@Override 
	public final void run()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Replace turns the web store prefix into the market scheme; a URL without that prefix
		// passes through unchanged.
		intent.setData(Uri.parse(screen.offer.appURL.replace("https://market.android.com/", "market://")));
		Game.instance.startActivity(intent);
		MarketScreen.instance.dismiss();
	}
}
