/*
 * Orders artifacts, or BoxBase entries wrapping artifacts, by ascending priceMoney2; mixed or
 * other types are logged and compare as 1.
 */
package calmevan.shop;

import java.util.Comparator;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class ItemLevelComparator implements Comparator<Object>
{
	@Override
	public final int compare(final Object left, final Object right)
	{
		// This default of 1 is what is returned when the comparison throws.
		int result = 1;
		try
		{
			if (left instanceof Artifact && right instanceof Artifact)
				result = comparePrice((Artifact)left, (Artifact)right);
			else if (left instanceof BoxBase && right instanceof BoxBase)
				result = comparePrice((Artifact)((BoxBase)left).data, (Artifact)((BoxBase)right).data);
			else
				throw new Exception("WrongClass");
		}
		catch (Exception e)
		{
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
		}
		return result;
	}
	private static int comparePrice(final Artifact left, final Artifact right)
	{
		// A plain difference: negative when left is cheaper, zero when the prices match.
		return left.priceMoney2 - right.priceMoney2;
	}
}
