/*
 * Body of the background thread a level switch starts. After an 800 ms pause and a GC request, it
 * constructs the next GameMap, which registers itself with Game; failures only print.
 */
package calmevan.cc.level;

final class LevelLoadTask implements Runnable {
	private GameMap level;
	private final int levelId;
	private final Integer extraId;

	LevelLoadTask(GameMap level, int levelId, Integer extraId) {
		this.level = level;
		this.levelId = levelId;
		this.extraId = extraId;
	}

	@Override
	public final void run() {
		try {
			try {
				Thread.sleep(800);
			} catch (InterruptedException e) {}

			System.gc();
			System.runFinalization();

			new GameMap(levelId, extraId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
