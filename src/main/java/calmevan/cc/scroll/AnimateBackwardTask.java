package calmevan.cc.scroll;

/**
 * Thread task to perform backward animation
 *
 * @see Runnable
 */
final class AnimateBackwardTask implements Runnable {

	/**
	 * Reference to Scroll object
	 */
	private Scroll scroll;

	/**
	 * @param scroll
	 *            reference to scroll
	 */
	AnimateBackwardTask(final Scroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void run() {
		// Runs on its own thread. A delay of 0 makes the first step start without sleeping.
		scroll.animateBackward(0);
	}
}
