/*
 * Runnable that writes the player's experience as exp/scoreToLevel (for example 40/100) into the
 * exp block's value text, and the player's level into its level text. Any exception is swallowed.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;

final class StatsUpdater implements Runnable {
	private ExpBlock owner;

	StatsUpdater(ExpBlock parent) {
		this.owner = parent;
	}
	
	@Override
	public final void run() {
		try {
			owner.valueText.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getExp()) + "/" + String.valueOf(Game.instance.getLevel().getPlayer().appearance.getScoreToLevel()));
			owner.levelText.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getLevel()));
		}
		catch (Exception e) {
			
		}
		
	}
}
