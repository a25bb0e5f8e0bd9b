/*
 * Runnable that writes the player's coins, comma-formatted, into the bottom amount; any exception,
 * such as an unloaded level, is swallowed and the text kept.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;

final class Money2Updater implements Runnable {
	private MoneyBlock moneyBlock;

	Money2Updater(MoneyBlock moneyBlock) {
		this.moneyBlock = moneyBlock;
	}

	public final void run() {
		try {
			moneyBlock.bottomAmount.setText(NumberFormatter.formatWithCommas(Game.instance.getLevel().getPlayer().appearance.getCoins()));
		} catch (Exception ex) {
		}
	}
}
