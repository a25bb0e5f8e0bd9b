/*
 * Action for a collapsed market tab: it keeps a category index and tab index and, when run,
 * selects that tab in the owning window.
 */
package calmevan.cc.huds.market;

import calmevan.shop.ShopCatalog;

final class LoadPageTask implements Runnable {
	private MarketWindow owner;
	private final int tabGroup;
	private final int tabIndex;

	LoadPageTask(MarketWindow window, int group, int index) {
		this.owner = window;
		this.tabGroup = group;
		this.tabIndex = index;
	}

	@Override
	public final void run() {
		this.owner.selectTab(ShopCatalog.getCategories()[this.tabGroup].getTabs()[this.tabIndex]);
	}
}
