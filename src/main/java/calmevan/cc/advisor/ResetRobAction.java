/*
 * When the second rob advice starts, sets the appearance flag that makes RobCheckCondition fail.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;

final class ResetRobAction extends TutorialStep {
	@Override
	public final void start() {
		Game.instance.getLevel().getPlayer().appearance.setTutorialRob();
	}
}
