package calmevan.cc.objects.player;

import android.util.Pair;

/**
 * Writes a home contract entry to the save data.
 */
final class HomeContractTask implements Runnable {
	private PlayerSaveData sender;
	/**
	 * The entry value.
	 */
	private final Object value;
	/**
	 * The key id.
	 */
	private final String keyId;
	/**
	 * The secondary id.
	 */
	private final String secId;
	/**
	 * Whether the entry is expired.
	 */
	private final boolean expired;
	/**
	 * The passed time.
	 */
	private final long passedTime;

	HomeContractTask(PlayerSaveData sender, boolean expired, long passedTime, Object value, String keyId, String secId) {
		this.sender = sender;
		this.expired = expired;
		this.passedTime = passedTime;
		this.value = value;
		this.keyId = keyId;
		this.secId = secId;
	}

	@Override
	public final void run() {
		// The flag, time and value are stored as serialized blobs, while the two ids stay plain
		// strings.
		final byte[] blobExp = PlayerSaveData.serialize(expired);
		final byte[] blobTime = PlayerSaveData.serialize(passedTime);
		// keyId and secId select the row, so running again with the same pair replaces its
		// columns.
		final byte[] blobVal = PlayerSaveData.serialize(value);
		// add / replace into storage
		sender.upsertRow(" HOME_CONTRACTS ",
				keyId, secId,
				new Pair<String, Object>("key_id", keyId),
				new Pair<String, Object>("sec_id", secId),
				new Pair<String, Object>("passed_time", blobTime),
				new Pair<String, Object>("expired", blobExp),
				new Pair<String, Object>("_value", blobVal));
	}
}
