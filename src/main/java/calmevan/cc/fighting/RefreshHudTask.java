/*
 * Resets the HUD fight window as the first step of BuyAndAttackTask; any exception is ignored.
 */
package calmevan.cc.fighting;


final class RefreshHudTask implements Runnable {

	private BuyAndAttackTask task;

	RefreshHudTask(BuyAndAttackTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			calmevan.cc.hud.FightManager.getInstance().getFightWindow().reset();
		} catch (Exception e) {
		}
	}
}
