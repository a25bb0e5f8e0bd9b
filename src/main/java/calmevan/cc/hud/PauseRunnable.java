/*
 * Does the same as ForcePauseRunnable: sets the owner's HUD to PAUSE and discards any exception.
 */
package calmevan.cc.hud;

final class PauseRunnable implements Runnable {
	private FightWindow owner;

	PauseRunnable(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		try {
			owner.getSlotHelper().setMode(ControlMode.PAUSE);
		} catch (Exception e) {
		}
	}
}
