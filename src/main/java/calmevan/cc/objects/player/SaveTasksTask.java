/*
 * Saves a task's state: run serializes the done flag, the taken flag and the count one by one and
 * upserts them as task_done, task_taken and task_count in the TASKS row matched by the key and the
 * state string, which is also stored as sec_id.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveTasksTask implements Runnable {
    private PlayerSaveData owner;
	private final boolean value1;
	private final boolean value2;
	private final int value3;
	private final String id;
	private final String value;

    /**
     * The order is done, taken, count, key, state; swapping the two booleans or the two strings
     * still compiles but writes wrong columns or rows.
     */
    SaveTasksTask(PlayerSaveData owner, boolean task_done, boolean task_taken, int count, String key, String state) {
        this.owner = owner;
        value1 = task_done;
        value2 = task_taken;
        value3 = count;
		id = key;
        value = state;
	}

	@Override
	public final void run() {
		final byte[] task_done = PlayerSaveData.serialize(Boolean.valueOf(value1));
		final byte[] taken = PlayerSaveData.serialize(Boolean.valueOf(value2));
		final byte[] byte1 = PlayerSaveData.serialize(Integer.valueOf(value3));
        owner.upsertRow(" TASKS ", id, value, new Pair<String, Object>("key_id", id), new Pair<String, Object>("sec_id", value),
                new Pair<String, Object>("task_done", task_done),
                new Pair<String, Object>("task_taken", taken),
				new Pair<String, Object>("task_count", byte1));
	}
}
