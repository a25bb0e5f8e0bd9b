package calmevan.cc.scroll;

/**
 * Runnable that performs smooth scrolling to current page
 */
final class SmoothScrollToPage implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	SmoothScrollToPage(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Final snap of the forward animation. currentPage must index pageOffsets.
		scroll.smoothScrollTo(scroll.pageOffsets[scroll.currentPage], 0);
	}
}
