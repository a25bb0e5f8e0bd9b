package calmevan.cc.objects.player.level;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.DataLoader;

public final class LevelRegistry {
	/**
	 * Holds levels and experience values for each level.
	 */
	private static Map<Long, LevelData> levels = new TreeMap<Long, LevelData>();

	/**
	 * Resets stored level contents.
	 */
	public static void clear() {
		// A new map replaces the old one, so a map taken earlier from getLevels keeps its entries.
		levels = new TreeMap<Long, LevelData>();
	}

	/**
	 * Reads the level data from "level.amf".
	 */
	public static void load() {
		Map<String, Object> data = null;
		try {
			// A failed read is logged and leaves the levels unchanged.
			data = (Map<String, Object>) DataLoader.load("level.amf");
		} catch (Exception exc) {
			Logger.error("Error", exc.toString(), exc);
		}
		if (data != null) {
			// convert each to an object, and update manager
			for (Map.Entry<String, Object> instance : data.entrySet()) {
				if (instance.getValue() != null) {
					// Keys must be numeric strings. Loading again overwrites matching levels and
					// keeps the rest.
					levels.put(Long.parseLong(instance.getKey()),
							new LevelData((Map) instance.getValue()));
				}
			}
		}
	}

	/**
	 * Gets a collection of all levels loaded by the manager.
	 *
	 * @return a list of levels.
	 */
	public static Map<Long, LevelData> getLevels() {
		return levels;
	}
}
