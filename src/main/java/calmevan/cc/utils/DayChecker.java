package calmevan.cc.utils;

import java.util.Calendar;

import calmevan.cc.game.Game;
import calmevan.cc.objects.player.PlayerSaveManager;

/**
 * Checks for a change of the day-of-year against the save time.
 *
 */

public final class DayChecker {
    /**
     * @return The current day-of-year's integer form.
     */
    public static int dayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True only when the day of year differs and the save time lies between start minus (600000 +
     * saveSlot × 10000) ms and start. Slot 2 gives a 620 s window.
     */
    public static boolean shouldReset(int savedDayOfYear) {
        return dayOfYear() != savedDayOfYear && Game.instance.saveSlot * 10L * 1000 + PlayerSaveManager.getSaveTime() + 10 * 60 * 1000L >= Game.instance.startTime && PlayerSaveManager.getSaveTime() <= Game.instance.startTime;
    }
}
