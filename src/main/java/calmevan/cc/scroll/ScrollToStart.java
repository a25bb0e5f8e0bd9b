package calmevan.cc.scroll;

/**
 * Runnable that performs scrolling to start of a scroll
 *
 */
final class ScrollToStart implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	ScrollToStart(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Posted when the backward animation reaches the start with distance left.
		scroll.smoothScrollTo(0, 0);
	}
}
