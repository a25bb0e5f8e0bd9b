/*
 * Runs as the retry callback that attack hands to AmmoDialog. It first refreshes the HUD fight
 * window. It attacks with the selected slot only if auto mode is on and the player holds at least
 * one of the artifact. A successful attack switches the HUD to AUTO, and otherwise the HUD is
 * paused. Attack exceptions are swallowed, and the HUD mode is then left unchanged.
 */
package calmevan.cc.fighting;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;

final class BuyAndAttackTask implements Runnable {

	private FightManager manager;
	private final Artifact artifact;

	BuyAndAttackTask(FightManager manager, Artifact artifact) {
		this.manager = manager;
		this.artifact = artifact;
	}

	@Override
	public final void run() {
		Game.instance.runOnUiThread(new RefreshHudTask(this));
		if ((this.manager.isAutoMode())
				&& (Game.instance.getLevel().getPlayer().getItemManager().getItemCount(this.artifact.artifactId) > 0))
			try {
				this.manager.attack(this.manager.selectedSlot);
				Game.instance.runOnUiThread(new AutoModeTask(this));
			} catch (NotActiveException e) {
			} catch (InvalidSlotException e) {
			}
		else
			Game.instance.runOnUiThread(new PauseTask(this));
	}
}
