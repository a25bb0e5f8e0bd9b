/*
 * Handles taps in the market item list: the tapped view's tag must be a BoxBase, its tryBuy runs,
 * then the header balance is redrawn.
 */
package calmevan.cc.huds.market;

import android.view.View;
import android.widget.AdapterView;

import calmevan.game.huds.objects.primitive.BoxBase;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
	private MarketWindow owner;

	ItemClickHandler(MarketWindow window) {
		this.owner = window;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((BoxBase) view.getTag()).tryBuy();
		this.owner.header.updateBalance();
	}
}
