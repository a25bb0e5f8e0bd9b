package calmevan.cc.scroll;

/**
 * Runnable that performs smooth scrolling to end of a scroll
 */
final class SmoothScrollToEnd implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	SmoothScrollToEnd(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Animated move to the right end when the next step would pass it.
		scroll.smoothScrollTo(scroll.contentWidth - scroll.viewportWidth, 0);
	}
}
