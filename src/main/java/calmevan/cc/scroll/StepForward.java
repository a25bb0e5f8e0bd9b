package calmevan.cc.scroll;

/**
 * Runnable that performs defined scroll step forward
 *
 */
final class StepForward implements Runnable {

	/**
	 * x-offset to scroll forward
	 */
	private final int stepDistance;

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	StepForward(final Scroll scroll, final int stepDistance) {
		this.scroll = scroll;
		this.stepDistance = stepDistance;
	}

	@Override
	public void run() {
		// scrollOffset is read when this runs on the UI thread. The target depends on whether the
		// worker has already advanced scrollOffset.
		if (stepDistance != 0) {
			scroll.smoothScrollTo(scroll.scrollOffset + stepDistance, 0);
		} else {
			scroll.smoothScrollTo(scroll.scrollOffset + scroll.scrollRemaining, 0);
		}
	}
}
