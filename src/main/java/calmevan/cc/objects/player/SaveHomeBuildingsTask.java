/*
 * Writes one placed home building. run serializes the flip flag, the x and y coordinates and an
 * arbitrary value object one by one, then upserts them as flipped, coord_x, coord_y and _value in
 * the HOME_BUILDINGS row keyed by the id string. Serialization happens only when run is called, so
 * changes made to the value object before then are what gets saved.
 */
package calmevan.cc.objects.player;

import android.util.Pair;

final class SaveHomeBuildingsTask implements Runnable {
    private PlayerSaveData owner;
	private final boolean value1;
	private final int value2;
	private final int value3;
	private final Object value;
	private final String id;

    SaveHomeBuildingsTask(PlayerSaveData owner, boolean is_flipped, int x, int y, Object _value, String idString) {
        this.owner = owner;
        value1 = is_flipped;
        value2 = x;
        value3 = y;
        value = _value;
		id = idString;
	}

	@Override
	public final void run() {
		final byte[] is_flipped = PlayerSaveData.serialize(Boolean.valueOf(value1));
		final byte[] x = PlayerSaveData.serialize(Integer.valueOf(value2));
		final byte[] y = PlayerSaveData.serialize(Integer.valueOf(value3));
		final byte[] byte1 = PlayerSaveData.serialize(value);
        owner.upsertRow(" HOME_BUILDINGS ", id, (String)null,
                new Pair<String, Object>("key_id", id),
                new Pair<String, Object>("coord_x", x),
                new Pair<String, Object>("coord_y", y),
                new Pair<String, Object>("flipped", is_flipped),
				new Pair<String, Object>("_value", byte1));
	}
}
