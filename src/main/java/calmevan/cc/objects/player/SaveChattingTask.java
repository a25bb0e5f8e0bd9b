/*
 * Stores a play count for a chat key: run serializes the integer and upserts it as _value in the
 * CHATTING row for that key, with a null secondary key.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveChattingTask implements Runnable {
    private PlayerSaveData owner;
	private final int value;
	private final String id;

    SaveChattingTask(PlayerSaveData owner, int times_played, String key) {
        this.owner = owner;
        value = times_played;
		id = key;
	}

	@Override
	public final void run() {
		final byte[] bytes = PlayerSaveData.serialize(Integer.valueOf(value));
        owner.upsertRow(" CHATTING ", id, (String)null, new Pair<String, Object>("key_id", id), new Pair<String, Object>("_value", bytes));
	}
}
