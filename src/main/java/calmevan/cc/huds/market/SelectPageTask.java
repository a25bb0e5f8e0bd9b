/*
 * Action for an ordinary market tab: it keeps a category index and tab index, and each run looks
 * that tab up and selects it.
 */
package calmevan.cc.huds.market;

import calmevan.shop.ShopCatalog;

final class SelectPageTask  implements Runnable {
	private MarketWindow owner;
	private final int tabGroup;
	private final int tabIndex;

	SelectPageTask(MarketWindow window, int group, int index) {
		this.owner = window;
		this.tabGroup = group;
		this.tabIndex = index;
	}

	@Override
	public final void run() {
		this.owner.selectTab(ShopCatalog.getCategories()[this.tabGroup].getTabs()[this.tabIndex]);
		
	}
}
