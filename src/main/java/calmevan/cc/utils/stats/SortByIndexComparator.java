/*
 * Orders Artifact objects by ascending minLevel; the Items shop tab uses it.
 */
package calmevan.cc.utils.stats;

import java.util.Comparator;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class SortByIndexComparator implements Comparator<Object>
{
    /**
     * Compare the two Artifact objects to determine which is first in the sort order.
     */
    @Override
    public final int compare(Object first, Object second)
    {
        // Equal minLevel gives 1, not 0, so ties never compare as equal. For example, levels 2 and
        // 5 give -3, and 3 and 3 give 1.
        int result = 1;
        try {
            if (((Artifact)first).minLevel - ((Artifact)second).minLevel != 0) {
                result = ((Artifact)first).minLevel - ((Artifact)second).minLevel;
            }
        } catch (Exception e) {
            // A non-Artifact argument fails the cast; the error is logged and the default 1 is
            // returned.
            Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
        }
        return result;
    }
}
