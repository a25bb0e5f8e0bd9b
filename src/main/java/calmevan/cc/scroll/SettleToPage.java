package calmevan.cc.scroll;

/**
 * Runnable that performs smooth scrolling to snap to current page
 *
 */
final class SettleToPage implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	SettleToPage(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Final snap of the backward animation onto the current page offset.
		scroll.smoothScrollTo(scroll.pageOffsets[scroll.currentPage], 0);
	}
}
