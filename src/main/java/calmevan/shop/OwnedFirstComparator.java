/*
 * Orders artifacts for the tattoo tab: owned items, with an item count above zero, come first;
 * among unowned ones unlocked precede locked; ties inside a group order by repGain. Exceptions,
 * such as non-Artifact arguments, are logged and yield 1.
 */
package calmevan.shop;

import java.util.Comparator;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class OwnedFirstComparator implements Comparator<Object>
{
	@Override
	public final int compare(final Object left, final Object right)
	{
		int result = 1;
		try
		{
			final Artifact d1 = (Artifact)left;
			final Artifact d2 = (Artifact)right;
			final boolean lOwned = Game.instance.getLevel().getPlayer().getItemManager().getItemCount(d1.artifactId) > 0;
			final boolean rOwned = Game.instance.getLevel().getPlayer().getItemManager().getItemCount(d2.artifactId) > 0;
			if (lOwned && rOwned) // if left and right are bought
				result = compareGrade(d1, d2);
			else if (!lOwned && !rOwned) // if left and right are not bought
			{
				boolean lLocked = d1.isLevelLocked() || d1.isReputationLocked() || d1.isMasteryLocked();
				boolean rLocked = d2.isLevelLocked() || d2.isReputationLocked() || d2.isMasteryLocked();
				// Being in the player's getListTwo list cancels the lock, so those items sort as
				// unlocked.
				if(Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(d1.artifactId))
					lLocked = false;
				if(Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(d2.artifactId))
					rLocked = false;
				if (rLocked != lLocked)
					return lLocked ? 1 : -1;
				result = compareGrade(d1, d2);
			}
			else if(lOwned)
				return -1;
		}
		catch (Exception e)
		{
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
		}
		return result;
	}
	private static int compareGrade(final Artifact left, final Artifact right)
	{
		// Distinct repGain values give their difference, e.g. 4 and 1 give 3; equal values give 1.
		if (left.repGain != right.repGain)
			return left.repGain - right.repGain != 0 ? left.repGain - right.repGain : 1;
		else
			return 1;
	}
}
