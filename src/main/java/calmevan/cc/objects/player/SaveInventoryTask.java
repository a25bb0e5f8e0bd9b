/*
 * Saves an item count: run serializes the integer and upserts it into the items_count column, not
 * _value, of the INVENTORY row keyed by the id.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveInventoryTask implements Runnable {
    private PlayerSaveData owner;
	private final int value;
	private final String id;

    SaveInventoryTask(PlayerSaveData owner, int itemsCount, String key) {
        this.owner = owner;
        value = itemsCount;
		id = key;
	}

	@Override
	public final void run() {
		final byte[] bytes = PlayerSaveData.serialize(Integer.valueOf(value));
        owner.upsertRow(" INVENTORY ", id, (String)null, new Pair<String, Object>("key_id", id), new Pair<String, Object>("items_count", bytes));
	}
}
