/*
 * Runnable that writes the player's gold, comma-formatted, into the money block's top amount; when
 * no level or player is loaded it does nothing and the old text stays.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;

final class Money1Updater implements Runnable {
	private MoneyBlock moneyBlock;

	Money1Updater(MoneyBlock moneyBlock) {
		this.moneyBlock = moneyBlock;
	}

	public final void run() {
		if (Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null)
			moneyBlock.topAmount.setText(NumberFormatter.formatWithCommas(Game.instance.getLevel().getPlayer().appearance.getGold()));
	}
}
