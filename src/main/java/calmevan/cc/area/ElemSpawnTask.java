package calmevan.cc.area;

import java.util.Map;

import calmevan.cc.game.Game;
import calmevan.cc.objects.BossObject;
import calmevan.cc.utils.TileCoord;

/**
 * Wraps an object instance with a callable task.
 */
final class ElemSpawnTask implements Runnable {
	/**
	 * Stores the instance.
	 */
	private final Map instance;

	/**
	 * Creates the task with the specified data to spawn.
	 *
	 * @param instance instance description data
	 */
	ElemSpawnTask(Map instance) {
		this.instance = instance;
	}

	/**
	 * Spawns the instance when its object has no respawn time left or is respawnable; otherwise
	 * stores the data on the object.
	 */
	@Override
	public final void run() {
		// "id" must be a non-null Integer, or run throws.
		int id = (Integer) instance.get("id");
		// The element spawns only when its object exists and either has no respawn time left or is
		// respawnable. In that case "i" and "j" must be Integers.
		if (Game.instance.getLevel() != null &&
				Game.instance.getLevel().getLevelData() != null &&
				Game.instance.getLevel().getLevelData().findByElemId(id) != null &&
				(Game.instance.getLevel().getLevelData().findByElemId(id).getTime() <= 0l ||
				Game.instance.getLevel().getLevelData().findByElemId(id).active)) {
			BossObject boss = new BossObject(id,
					new TileCoord((Integer) instance.get("i"),
							(Integer) instance.get("j")));
			boss.setBusyUntil(Game.instance.getLevel().getLevelId());
		} else if (Game.instance.getLevel() != null &&
				Game.instance.getLevel().getLevelData() != null &&
				Game.instance.getLevel().getLevelData().findByElemId(id) != null) {
			// An object still waiting to respawn keeps the instance data. A missing level or
			// object changes nothing.
			Game.instance.getLevel().getLevelData().findByElemId(id).extra = instance;
		}
	}
}
