/*
 * Puts the owner's fight HUD into PAUSE mode and ignores any exception the call throws.
 */
package calmevan.cc.hud;

final class ForcePauseRunnable implements Runnable {
	private FightWindow owner;

	ForcePauseRunnable(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		try {
			owner.getSlotHelper().setMode(ControlMode.PAUSE);
		} catch (Exception ex) {
		}
	}
}
