/*
 * Shop filter that accepts only artifacts that are weapons; objects of other types are logged and
 * rejected.
 */
package calmevan.shop;

import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class AvailableFilter extends Filter
{
	@Override
	public final boolean matches(final Object data)
	{
		final Artifact item;
		try
		{
			item = (Artifact)data;
		}
		catch (Exception e)
		{
			Logger.error("Error", e.toString(), e);
			return false;
		}
		return item.isWeapon();
	}
}
