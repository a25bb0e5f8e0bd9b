/*
 * Shop filter that accepts artifacts with positive energy.
 */
package calmevan.shop;

import calmevan.cc.objects.artifact.Artifact;

final class InStockFilter extends Filter
{
	@Override
	public final boolean matches(final Object data)
	{
		return ((Artifact)data).energy > 0;
	}
}
