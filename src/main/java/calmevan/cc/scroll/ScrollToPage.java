package calmevan.cc.scroll;

/**
 * Runnable that performs scrolling to current page
 */
final class ScrollToPage implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	ScrollToPage(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Instant jump used by goToPage. currentPage must index pageOffsets.
		scroll.scrollTo(scroll.pageOffsets[scroll.currentPage], 0);
	}
}
