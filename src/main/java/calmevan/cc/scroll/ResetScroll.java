package calmevan.cc.scroll;

/**
 * Runnable that performs scroll reset
 * 
 */
final class ResetScroll implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	ResetScroll(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Jumps to the left end without animation for the forward wrap.
		scroll.scrollTo(0, 0);
	}
}
