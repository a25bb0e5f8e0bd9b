package calmevan.shop;

/**
 * Purchase state of a shop item. The flag marks the states in which the item cannot be bought.
 */
public enum ItemState
{
	Bought(false),
	Unlocked(false),
	Used(false),
	Unavailable(true),
	Locked(true),
	LockedByLevel(true),
	LockedByMastery(true),
	LockedByReputation(true);

	private boolean locked;
	private ItemState(final boolean locked)
	{
		this.locked = locked;
	}
	/**
	 * Возвращает true, если в этом состоянии нельзя купить предмет.
	 */
	public final boolean isLocked()
	{
		return locked;
	}
	private static int sequence = 0;
}
