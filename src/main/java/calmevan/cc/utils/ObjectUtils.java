/*
 * Static helpers for formatting and for scanning the current level's game objects. The scans read
 * the object manager's list while holding its lock and release it after the loop, returning a new
 * list or the first match. formatDuration and stripExtension are plain string helpers.
 */
package calmevan.cc.utils;

import java.util.ArrayList;
import java.util.Map;

import calmevan.cc.game.Game;
import calmevan.cc.objects.BaseObject;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.info.PageData;

public final class ObjectUtils {
	// Formats seconds as [hh:]mm:ss
	public static String formatDuration(long duration) {
		String output = "";
		long length = duration;

		long hours = length / 3600L;

		length -= 3600L * hours;

		long minutes = length / 60L;

		length -= 60L * minutes;

		long seconds = length;

		// 3725 seconds gives "01:02:05" and 65 gives "01:05" with hours left out. 0 takes the
		// branch below and gives "00:00".
		if (duration != 0L) {
			// A part below 10 gets one leading zero, and 100 hours or more print in full.
			if (hours != 0L)
				output = output + (hours / 10L == 0L ? "0" + hours : Long.valueOf(hours))
						+ ":";

			output = output + (minutes / 10L == 0L ? "0" + minutes : Long.valueOf(minutes))
					+ ":";

			output = output + (seconds / 10L == 0L ? "0" + seconds : Long.valueOf(seconds));
		} else {
			output = "00:00";
		}

		return output;
	}

	public static String stripExtension(String path) {
		String output = "";

		try {
			// Cuts at the last dot anywhere in the string, so "a.tar.gz" gives "a.tar" and ".png"
			// gives an empty string. A null path lands in the catch and also gives an empty
			// string.
			int index = path.lastIndexOf(".");

			if (index != -1)
				output = path.substring(0, index);
			else
				output = path;
		} catch (Exception ex) {
			output = "";
		}

		return output;
	}

	public static ArrayList<ContractSprite> getTypedObjects() {
		// The returned list is new, so callers can keep using it after the lock is released.
		ArrayList<ContractSprite> typedList = new ArrayList<ContractSprite>();

		Game.instance.getLevel().getObjectManager().lock.lock();

		for (GameObject object : Game.instance.getLevel().getObjectManager().getObjects()) {
			if ((object instanceof ContractSprite))
				typedList.add((ContractSprite) object);
		}

		Game.instance.getLevel().getObjectManager().lock.unlock();

		return typedList;
	}

	public static GameObject findObjectById(int id) {
		GameObject foundObject = null;

		Game.instance.getLevel().getObjectManager().lock.lock();

		// The finally releases the lock even if a getter throws during the scan.
		try {
		for (GameObject object : Game.instance.getLevel().getObjectManager().getObjects()) {
			// The branches are exclusive in this order, so an Npc is tested only by the Npc rules.
			// The first object in list order that matches wins.
			if ((object instanceof Npc)) {
				// The positive check means an id of 0 or below can match an Npc only through its
				// ids list.
				if ((((Npc) object).getTypeId() > 0)
						&& (((Npc) object).getTypeId() == id)) {
					foundObject = object;

					break;
				}
				if (((Npc) object).getIds() != null) {
					for (Integer objectId : ((Npc) object).getIds()) {
						if (objectId.intValue() != id)
							continue;
						foundObject = object;

						break;
					}

					// The break above leaves only the inner loop, so this check stops the outer
					// scan.
					if (foundObject != null)
						break;

				}

			}

			else if ((object instanceof BaseObject)) {
				if ((((BaseObject) object).getObjectInfo().cost != null)
						&& (((BaseObject) object)
								.getObjectInfo().cost.intValue() == id)) {
					foundObject = object;

					break;
				}
				// Without entriesByKey, the object's page limits are not checked.
				if (((BaseObject) object).getObjectInfo().entriesByKey == null)
					continue;
				for (Map.Entry<String, PageData> field : ((BaseObject) object)
						.getObjectInfo().entriesByKey.entrySet()) {
					// Null pages and pages without a limit are passed over.
					if (field.getValue() == null
							|| field.getValue().limit == null
							|| field.getValue().limit.intValue() != id)
						continue;

					foundObject = object;
					break;
				}

				if (foundObject != null) {
					break;
				}
			} else if (((object instanceof Personage))
					&& (((Personage) object).getObjectInfo().cost != null)
					&& (((Personage) object).getObjectInfo().cost
							.intValue() == id)) {
				foundObject = object;

				break;
			}

		}

		} finally {
			Game.instance.getLevel().getObjectManager().lock.unlock();
		}

		// Null when nothing matched.
		return foundObject;
	}

	/**
	 * Returns the first ContractSprite whose key equals the given key exactly, case-sensitive, or null.
	 */
	public static ContractSprite findContractByKey(String key) {
		ContractSprite found = null;

		Game.instance.getLevel().getObjectManager().lock.lock();

		try {

		for (GameObject object : Game.instance.getLevel().getObjectManager().getObjects()) {
			if ((object instanceof ContractSprite)
					&& (((ContractSprite) object).getKey().equals(key))) {
				found = (ContractSprite) object;
				break;
			}
		}
		} finally {
			Game.instance.getLevel().getObjectManager().lock.unlock();
		}

		return found;
	}
}
