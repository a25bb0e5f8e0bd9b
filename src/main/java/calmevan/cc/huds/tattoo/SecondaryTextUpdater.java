package calmevan.cc.huds.tattoo;

import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;

/**
 * Writes the player's current secondary balance, comma formatted, into the shared secondaryText
 * view.
 */
final class SecondaryTextUpdater implements Runnable {
    @Override
    public final void run() {
        TattooWindow.secondaryText.setText( NumberFormatter.formatWithCommas( Game.instance.getLevel().getPlayer().balance.getSecondaryAmount() ) );
    }
}
