package calmevan.cc.utils;

/**
 * Sends the owner's artifact pickup off the calling thread.
 */
final class SyncThread extends Thread {
	private DropItem owner;

	SyncThread(DropItem dropItem) {
		owner = dropItem;
	}

	public final void run() {
		DropItem.sendArtifactPickup(owner);
	}
}
