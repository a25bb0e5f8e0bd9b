/*
 * Saves a job's done flag: run serializes the boolean as _value in the JOBS row matched by both
 * the key and the state string, which is passed as the secondary key and also written as sec_id.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveJobsTask implements Runnable {
    private PlayerSaveData owner;
	private final boolean value;
	private final String id;
	private final String val;

    SaveJobsTask(PlayerSaveData owner, boolean done, String key, String state) {
        this.owner = owner;
        value = done;
		id = key;
        val = state;
	}

	@Override
	public final void run() {
		final byte[] bytes = PlayerSaveData.serialize(Boolean.valueOf(value));
        owner.upsertRow(" JOBS ", id, val, new Pair<String, Object>("key_id", id), new Pair<String, Object>("sec_id", val), new Pair<String, Object>("_value", bytes));
	}
}
