package calmevan.cc.objects.player;

import java.util.TreeSet;

final class RecordingIdSet extends TreeSet {
	private PlayerData owner;

	RecordingIdSet(PlayerData owner) {
		this.owner = owner;
	}

	/**
	 * Passes the id to the save data before adding it.
	 *
	 * @param slot an Integer id
	 */
	@Override
	public final boolean add(Object slot) {
		Integer queueId = (Integer) slot;
		// The save entry is deleted even when the id is already in the set and add returns false.
		PlayerSaveData.getExistingInstance().deleteEntry(queueId.toString());
		return super.add(queueId);
	}
}
