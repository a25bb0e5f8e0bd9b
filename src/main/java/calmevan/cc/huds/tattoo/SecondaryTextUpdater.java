package calmevan.cc.huds.tattoo;

import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;

/**
 * Writes the player's current coins balance, comma formatted, into the shared coinsView
 * view.
 */
final class SecondaryTextUpdater implements Runnable {
    @Override
    public final void run() {
        TattooShop.coinsView.setText( NumberFormatter.formatWithCommas( Game.instance.getLevel().getPlayer().appearance.getCoins() ) );
    }
}
