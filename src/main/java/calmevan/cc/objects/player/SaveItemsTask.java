/*
 * Marks an item id as recorded: run serializes Boolean true and upserts it as _value in the ITEMS
 * row keyed by the id.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveItemsTask implements Runnable {
    private PlayerSaveData owner;
	private final boolean value;
	private final String id;

    SaveItemsTask(PlayerSaveData owner, String id) {
        this.owner = owner;
        this.value = true;
		this.id = id;
	}

	@Override
	public final void run() {
		final byte[] bytes = PlayerSaveData.serialize(Boolean.valueOf(value));
        owner.upsertRow(" ITEMS ", id, (String)null, new Pair<String, Object>("key_id", id), new Pair<String, Object>("_value", bytes));
	}
}
