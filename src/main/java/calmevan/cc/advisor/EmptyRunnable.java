/*
 * Does nothing when run; ShowLongshoremanRunnable passes it as the longshoreman dialog's action.
 */
package calmevan.cc.advisor;

final class EmptyRunnable implements Runnable {

	@SuppressWarnings("unused")
	private ShowLongshoremanRunnable owner;

	EmptyRunnable(ShowLongshoremanRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// do nothing	
	}

}
