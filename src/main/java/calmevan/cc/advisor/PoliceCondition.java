/*
 * Passes only while the player's tutorial step is exactly 10.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;

final class PoliceCondition extends AdvisorCondition {
	@Override
	public final boolean check() {
		return Game.instance.getLevel().getPlayer().appearance.getTutorialStep() == 10;
	}
}
