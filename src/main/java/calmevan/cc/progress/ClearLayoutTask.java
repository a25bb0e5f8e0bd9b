/*
 * Empties the shared phone layout of every view, skipping when it is null.
 */
package calmevan.cc.progress;

final class ClearLayoutTask implements Runnable {
	@Override public final void run() {
		if(PhoneManager.phoneLayout != null) {
			PhoneManager.phoneLayout.removeAllViewsInLayout();
		}
	}
}
