/*
 * Deferred call to showBottomButton on the current market window.
 */
package calmevan.cc.huds.market;

final class ShowBottomButtonTask implements Runnable {
	@Override
	public final void run() {
		MarketWindow.instance.showBottomButton();
		
	}
}
