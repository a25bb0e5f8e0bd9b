/*
 * Runs on the GameMap wander timer. Each pass snapshots the NPC ids, then re-reads each NPC under
 * the map's lock, skipping any that has gone. It stops early once the owning map's wanderTimer is
 * null.
 */
package calmevan.cc.level;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.TimerTask;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

// Randomly sends idle, active NPCs of the current level wandering.
final class MonsterWanderTask extends TimerTask {
	private GameMap level;

	MonsterWanderTask(GameMap level) {
		this.level = level;
	}

	@Override
	public final void run() {
		if (Game.instance != null && Game.instance.getLevel() != null && Game.instance.getLevel().getObjectsById() != null) {
			Set<Integer> keys;

			synchronized (Game.instance.getLevel().getObjectsById()) {
				// Copies the keys so the loop below does not read the level's live map.
				keys = new HashSet<Integer>(Game.instance.getLevel().getObjectsById().keySet());
			}

			synchronized (keys) {
				for (Integer id : keys) {
					synchronized (Game.instance.getLevel().getObjectsById()) {
						// Each idle, active NPC has a 30% chance per pass: nextInt(100) yields
						// 0..99, and only 0..29 pass.
						if (Game.instance.getLevel().getObjectsById().get(id) != null && !Game.instance.getLevel().getObjectsById().get(id).wandering && Game.instance.getLevel().getObjectsById().get(id).isActive() && new Random().nextInt(100) < 30) {
							Game.instance.getLevel().getObjectsById().get(id).wander();
						}
					}

					if (level.wanderTimer == null) {
						return;
					}
				}

				try {
					// Pauses for 100 to 199 ms after a full pass.
					Thread.sleep(new Random().nextInt(100) + 100);
				} catch (InterruptedException e) {
					Logger.error("Error", e.toString());
				}
			}
		}
	}
}
