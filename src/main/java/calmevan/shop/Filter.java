/*
 * Base type for shop tab filters: a yes-or-no test on a catalog entry.
 */
package calmevan.shop;

public abstract class Filter
{
	public abstract boolean matches(final Object data);
}
