/*
 * Marks a weapon key as recorded: run serializes Boolean true and upserts it as _value in the
 * WEAPONS row keyed by the id.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveWeaponsTask implements Runnable {
    private PlayerSaveData owner;
	private final boolean value;
	private final String id;

    SaveWeaponsTask(PlayerSaveData owner, String key) {
        this.owner = owner;
        value = true;
		id = key;
	}

	@Override
	public final void run() {
		final byte[] bytes = PlayerSaveData.serialize(Boolean.valueOf(value));
        owner.upsertRow(" WEAPONS ", id, (String)null, new Pair<String, Object>("key_id", id), new Pair<String, Object>("_value", bytes));
	}
}
