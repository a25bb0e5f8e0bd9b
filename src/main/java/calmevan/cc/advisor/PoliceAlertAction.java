/*
 * When the police advice starts, sets the player's tutorial step to 11, past the 10 that
 * PoliceCondition needs.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;

final class PoliceAlertAction extends TutorialStep {
	@Override
	public final void start() {
		Game.instance.getLevel().getPlayer().appearance.setTutorialStep(11);
	}
}
