package calmevan.cc.utils.stats;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.shop.Filter;

final class OwnedItemFilter extends Filter
{
    /// @see calmevan.shop.Filter
    /// Only return premium or listed items that exist in player inventory
    @Override
    public final boolean matches(final Object obj)
    {
        // Passes an item whose registry entry is premium or whose id is in getType10Ids. The
        // player must also hold at least one of it.
        return (ArtifactRegistry.getArtifacts().get(((Artifact)obj).artifactId).isPremium() || ArtifactRegistry.getType10Ids().contains(((Artifact)obj).artifactId)) && Game.instance.getLevel().getPlayer().getItemManager().getItemCount(((Artifact)obj).artifactId) > 0;
    }
}
