/*
 * Orders shop artifacts, bare or wrapped in BoxBase, for the weapons tab: unlocked before locked,
 * then by minimum level, then by price. Unsupported types are logged and compare as 1.
 */
package calmevan.shop;

import java.util.Comparator;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class ItemOrderComparator implements Comparator<Object>
{
	@Override
	public final int compare(final Object left, final Object right)
	{
		int result = 1;
		try
		{
			if (left instanceof Artifact && right instanceof Artifact)
				result = compareItems((Artifact)left, (Artifact)right);
			else if (left instanceof BoxBase && right instanceof BoxBase)
				result = compareItems((Artifact)((BoxBase)left).data, (Artifact)((BoxBase)right).data);
			else
				throw new Exception("WrongClass");
		}
		catch (Exception e)
		{
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
		}
		return result;
	}
	private static int compareItems(final Artifact left, final Artifact right)
	{
		// A level, reputation or mastery lock each counts as locked; locked items sort after
		// unlocked ones.
		final boolean lLocked = left.isLevelLocked() || left.isReputationLocked() || left.isMasteryLocked();
		final boolean rLocked = right.isLevelLocked() || right.isReputationLocked() || right.isMasteryLocked();
		if (rLocked != lLocked)
			return lLocked ? 1 : -1;
		if (left.minLevel != right.minLevel)
			return left.minLevel - right.minLevel != 0 ? left.minLevel - right.minLevel : 1;
		// Items with a positive priceMoney2 sort after ones priced only in priceMoney1; two such
		// items compare by priceMoney2, otherwise by priceMoney1.
		final boolean lc = left.priceMoney2 > 0;
		final boolean rc = right.priceMoney2 > 0;
		if (lc && rc)
			return compareInts(left.priceMoney2, right.priceMoney2);
		if (!lc && !rc)
			return compareInts(left.priceMoney1, right.priceMoney1);
		return lc ? 1 : -1;
	}
	private static int compareInts(final int left, final int right)
	{
		// Equal values return 1, never 0.
		return left - right != 0 ? left - right : 1;
	}
}
