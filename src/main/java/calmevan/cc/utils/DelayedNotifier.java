package calmevan.cc.utils;

import calmevan.cc.game.Game;
import calmevan.cc.utils.stats.StatType;

/**
 * Schedules a floating text effect for a statistic.
 *
 */

public final class DelayedNotifier {

    float fadeAmount = 6.0f;
    float interval = 200f;
    static int count = 0;

    /**
     * @param statType The statistic type
     * @param amount The amount gained
     */
    public DelayedNotifier(final StatType statType, final int amount) {
        final String statName = statType.getIconName();

        // With count at 0 the delay is max(1, 0) × 200 + 10 = 210 ms. A count of 3 gives 610 ms.
        Game.instance.getTaskPool().scheduleOnce(new FloatingTextEffect(this, statName, amount), Math.max(1, count) * 200 + 10);

    }
}
