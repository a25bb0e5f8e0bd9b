/*
 * Contract for enums that expose a raw key and its translated display name.
 */
package calmevan.cc.utils.stats;

public interface Labeled
{
    public abstract String getName();

    public abstract String getLocalizedName();
}
