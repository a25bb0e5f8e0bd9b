package calmevan.cc.huds.tattoo;

import calmevan.cc.game.Game;
import calmevan.cc.huds.NumberFormatter;

/**
 * Writes the player's current primary balance, comma formatted, into the shared primaryText view.
 */
final class PrimaryTextUpdater implements Runnable {
    @Override
    public final void run() {
        TattooWindow.primaryText.setText( NumberFormatter.formatWithCommas( Game.instance.getLevel().getPlayer().balance.getPrimaryAmount() ) );
    }
}
