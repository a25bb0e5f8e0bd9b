/*
 * A Runnable that applies a two-step change to the owner window's slot helper when it runs.
 */
package calmevan.cc.hud;

/**
 * Posted by FightWindow.getCenterButton for the auto-fight hint: the controls go to PAUSE, and of
 * the middle buttons only the auto button stays usable (showButtons locks the ones it is given
 * true for). Any exception, such as a missing slot helper, is swallowed.
 */
final class ShowBoxesRunnable implements Runnable {
	private FightWindow owner;

	ShowBoxesRunnable(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		try {
			// setMode runs first, so showButtons acts on controls that are already in PAUSE.
			owner.getSlotHelper().setMode(ControlMode.PAUSE);
			owner.getSlotHelper().showButtons(false, true);
		} catch (Exception e) {
		}
	}
}
