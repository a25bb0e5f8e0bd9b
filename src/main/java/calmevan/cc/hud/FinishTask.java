/*
 * Resets the fight window of the owning handler's fight when run.
 */
package calmevan.cc.hud;

final class FinishTask implements Runnable {

	private PlayerEventHandler owner;

	FinishTask(PlayerEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.fight.fightWindow.reset();
	}
}
