/*
 * Defers one saveAi call with the stored key, string and integer until run is called.
 */
package calmevan.cc.objects.player;

final class SaveIntTask implements Runnable {
    private PlayerSaveData owner;
	private final String key;
	private final String value;
	private final int value1;

    SaveIntTask(PlayerSaveData owner, String k, String v, int _value) {
        this.owner = owner;
        key = k;
        value = v;
        value1 = _value;
	}

	@Override
	public final void run() {
        owner.saveAi(key, value, value1);
	}
}
