/*
 * Wraps a callback so that running it with a null action does nothing instead of failing.
 */
package calmevan.cc.level;

final class OptionalRunnable implements Runnable {

	private final Runnable action;
	private DelayedCallbackTask owner;

	OptionalRunnable(DelayedCallbackTask sceneTransition, Runnable runnable) {
		owner = sceneTransition;
		this.action = runnable;
	}

	public final void run() {
		if(this.action != null)
			action.run();
	}
}
