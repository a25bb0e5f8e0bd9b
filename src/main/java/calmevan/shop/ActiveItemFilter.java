/*
 * Shop filter that accepts only premium artifacts.
 */
package calmevan.shop;

import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class ActiveItemFilter extends Filter
{
	@Override
	public final boolean matches(final Object data)
	{
		final Artifact item;
		try
		{
			item = (Artifact)data;
			// A null input is turned into an exception so it takes the same logging path as a
			// wrong type.
			if(item == null)
				throw new NullPointerException();
		}
		catch (Exception e)
		{
			Logger.error("Error", e.toString(), e);
			return false;
		}
		return item.isPremium();
	}
}
