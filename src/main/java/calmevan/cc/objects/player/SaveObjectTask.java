package calmevan.cc.objects.player;

/**
 * Defers writeProgress for one key and object until the task is run.
 */
final class SaveObjectTask implements Runnable {
    private PlayerSaveData owner;
	private final String key;
	private final Object value;

    SaveObjectTask(PlayerSaveData owner, String id, Object _value) {
        this.owner = owner;
        this.key = id;
        value = _value;
	}

	@Override
	public final void run() {
        owner.writeProgress(key, value);
	}
}
