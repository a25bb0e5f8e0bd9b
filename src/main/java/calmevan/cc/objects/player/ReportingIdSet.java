package calmevan.cc.objects.player;

import java.util.TreeSet;

/**
 * A set of ids that are passed to the save data when added.
 */
final class ReportingIdSet extends TreeSet {
	private PlayerData owner;

	ReportingIdSet(PlayerData owner) {
		this.owner = owner;
	}

	/**
	 * Passes the id to the save data before adding it.
	 *
	 * @param progressRecord an Integer id
	 */
	@Override
	public final boolean add(Object progressRecord) {
		Integer queueId = (Integer) progressRecord;
		// Progress is deleted even when the id is already present and add returns false.
		PlayerSaveData.getExistingInstance().deleteProgress(queueId.toString());
		return super.add(queueId);
	}
}
