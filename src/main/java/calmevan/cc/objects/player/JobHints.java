/*
 * Per-job hint state for a PlayerSlot. tickJobHint counts ticks and switches AlertManager off
 * while the player's alert is at least 75 and below 100, unless the slot is 1002.
 */
package calmevan.cc.objects.player;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.AlertManager;

public final class JobHints
{
    public static String text = "tG@m&L)v/l5~.G+'";
    /**
     * Rank labels are translated once, when the object is built, so a later locale change does not
     * reach them.
     */
    private final String[] jobHintRanks =
    {LocaleManager.translate("JobHintRank0"),
        LocaleManager.translate("JobHintRank1"),
        LocaleManager.translate("JobHintRank2"),
        LocaleManager.translate("JobHintRank3"),
        LocaleManager.translate("JobHintRank4"),
        LocaleManager.translate("JobHintRank5")};
    private int hintCount = 0;
    private PlayerSlot owner;

    /**
     * A null slot leaves owner null; tickJobHint reads owner only after the alert range and
     * enabled checks pass.
     */
    public JobHints(final PlayerSlot valueOne)
    {
        if (valueOne != null)
        {
            owner = valueOne;
        }
    }

    public final void tickJobHint()
    {
        // Example: alert 80 with alerts enabled on slot 1001 disables them, while alert 100 or
        // slot 1002 leaves them on.
        if (Game.instance.getLevel().getPlayer().appearance.getAlert() >= 75
                && Game.instance.getLevel().getPlayer().appearance.getAlert() < 100
                && AlertManager.isEnabled()
                && owner.getSlot() != 1002)
        {
            AlertManager.disable();
        }
        hintCount++;
    }
}
