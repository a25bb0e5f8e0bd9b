/*
 * Shop filter that accepts artifacts whose tattoo field is set; non-artifacts are rejected
 * silently, without logging.
 */
package calmevan.shop;

import calmevan.cc.objects.artifact.Artifact;

final class HasIconFilter extends Filter
{
	@Override
	public final boolean matches(final Object data)
	{
		final Artifact item;
		try
		{
			item = (Artifact)data;
		}
		catch (Exception ignored)
		{
			return false;
		}
		return item.tattoo != null;
	}
}
