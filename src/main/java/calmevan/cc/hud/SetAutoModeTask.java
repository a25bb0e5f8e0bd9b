/*
 * Switches the fight window's slot helper to automatic control mode when run.
 */
package calmevan.cc.hud;

final class SetAutoModeTask implements Runnable {

	private PlayerEventHandler owner;

	SetAutoModeTask(PlayerEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.AUTO);
	}
}
