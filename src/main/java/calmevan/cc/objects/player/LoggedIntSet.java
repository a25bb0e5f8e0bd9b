/*
 * TreeSet of Integer ids that calls PlayerSaveData.deleteBuilding with each id's string form
 * before adding it.
 */
package calmevan.cc.objects.player;

import java.util.TreeSet;

final class LoggedIntSet extends TreeSet
{
    private PlayerData owner;

    LoggedIntSet(final PlayerData owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean add(final Object obj)
    {
        // Non-Integer elements fail this cast, and the save call runs even when the id is already
        // present.
        Integer result = (Integer) obj;
        PlayerSaveData.getExistingInstance()
                .deleteBuilding(result.toString());
        return super.add(result);
    }
}
