package calmevan.cc.utils.stats;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.shop.Filter;

final class PositiveCountFilter extends Filter
{
    /// @see calmevan.shop.Filter
    /// Only return the items that exist in player inventory and with positive 'energy' values
    @Override
    public final boolean matches(final Object obj)
    {
        // Requires energy above zero and at least one copy in the player's inventory.
        return ((Artifact)obj).energy > 0 && Game.instance.getLevel().getPlayer().getItemManager().getItemCount(((Artifact)obj).artifactId) > 0;
    }
}
