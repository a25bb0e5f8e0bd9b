/*
 * Keeps the one current AdvisorDialog in a static field, calling the outgoing type's onFinish
 * whenever that dialog is replaced or dropped.
 */
package calmevan.cc.advisor;

public final class AdvisorManager {
	
	static AdvisorDialog current;
	
	public static AdvisorDialog getCurrent() {
		return current;
	}
	
	public static void setCurrent(AdvisorDialog newCurrent) {
		if (current != null)
			current.getType().action.onFinish();
		current = newCurrent;
	}
	
	public static void dismissIfHidden() {
		if (current != null && !current.getType().condition.check()) {
			current.getType().action.onFinish();
			current = null;
		}
	}
	
	/**
	 * The thread is started only while the current dialog's condition still holds.
	 */
	public static void cleanupCurrent() {
		if (current != null && current.getType().condition.check())
			new AdvisorCleanupThread().start();
	}
}
