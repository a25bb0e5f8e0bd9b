/*
 * Saves quest progress: run serializes the done and taken flags one by one and upserts them as
 * isdone and istaken in the QUESTS row keyed by the id, with no secondary key.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveQuestsTask implements Runnable {
    private PlayerSaveData owner;
	private final boolean value1;
	private final boolean value2;
	private final String id;

    /**
     * The order is done, then taken; swapping the two booleans compiles and writes them to the
     * wrong columns.
     */
    SaveQuestsTask(PlayerSaveData owner, boolean isdone, boolean istaken, String key) {
        this.owner = owner;
        value1 = isdone;
        value2 = istaken;
        id = key;
	}

	@Override
	public final void run() {
        final byte[] isdone = PlayerSaveData.serialize(Boolean.valueOf(value1));
        final byte[] istaken = PlayerSaveData.serialize(Boolean.valueOf(value2));
        owner.upsertRow(" QUESTS ", id, (String)null, new Pair<String, Object>("key_id", id), new Pair<String, Object>("isdone", isdone), new Pair<String, Object>("istaken", istaken));
	}
}
