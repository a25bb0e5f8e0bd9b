package calmevan.cc.huds.tattoo;

import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;

/**
 * Writes the player's current money balance, comma formatted, into the shared moneyView.
 */
final class PrimaryTextUpdater implements Runnable {
    @Override
    public final void run() {
        TattooShop.moneyView.setText( NumberFormatter.formatWithCommas( Game.instance.getLevel().getPlayer().appearance.getGold() ) );
    }
}
