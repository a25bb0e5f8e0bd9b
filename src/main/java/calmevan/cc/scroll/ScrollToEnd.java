package calmevan.cc.scroll;

/**
 * Runnable that performs scrolling to end of a scroll
 */
final class ScrollToEnd implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	ScrollToEnd(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Jumps without animation, so the backward wrap restarts from the right end.
		scroll.scrollTo(scroll.contentWidth - scroll.viewportWidth, 0);
	}
}
