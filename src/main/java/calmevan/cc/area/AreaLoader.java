package calmevan.cc.area;

import android.graphics.Point;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.level.MapTile;
import calmevan.cc.objects.SpriteObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.PathFinder;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.xml.ElementXmlLoader;

/**
 * Loads area data: element definitions, characters, slots, objects, tile markers and the start
 * position.
 */
public final class AreaLoader {
	/**
	 * Stores area file names, prefix.
	 */
	private static String areaPathPrefix = "area/area";
	/**
	 * Stores path to find the area resource.
	 */
	private static String infoPath = Paths.rootDir + "information/";
	/**
	 * Maps element ids to slot ids.
	 */
	private static Map<Integer, Integer> slotMap = new TreeMap<Integer, Integer>();
	/**
	 * Stores the "respawnAlert" list of the area.
	 */
	public static ArrayList<Object> respawnAlerts = new ArrayList<Object>();
	/**
	 * Counts the completed loading steps.
	 */
	public static int stepCounter = 0;

	/**
	 * Gets a specific slot.
	 *
	 * @param slot an element id
	 * @return the slot id
	 */
	public static Integer getSlot(Integer slot) {
		// Returns null for an element id with no slot.
		return slotMap.get(slot);
	}

	/**
	 * Resets internal collections.
	 */
	public static void reset() {
		// stepCounter is not reset here; loadArea resets it.
		slotMap = new TreeMap<Integer, Integer>();
		respawnAlerts = new ArrayList<Object>();
	}

	/**
	 * Applies area data to the current level.
	 *
	 * @param areaId a desired area id
	 * @return whether the data was applied
	 */
	public static boolean applyArea(final Integer areaId) {
		try {
			// apply background size
			Game.instance.getLevel().setMapBounds(AreaManager.getArea(areaId).backPoint);
			// The back size is applied before this check, so a null one is set on the level and
			// applyArea then returns false.
			if (AreaManager.getArea(areaId).backPoint == null) {
				throw new NullPointerException("No back size");
			}
			// apply map size using map given parameters
			Map areaMap = AreaManager.getArea(areaId).getData();
			if (areaMap == null ||
					areaMap.get("iWidth") == null ||
					areaMap.get("jWidth") == null) {
				// A level failing here keeps the back size already applied, but gets no new size,
				// tile set or mode.
				throw new Exception("Area: " + areaId);
			} else {
				// iWidth becomes x and jWidth becomes y; these are the bounds moveToCell checks
				// targets against.
				Point levelSize = new Point(
						((Integer) areaMap.get("iWidth")).intValue(),
						((Integer) areaMap.get("jWidth")).intValue());
				Game.instance.getLevel().setTileCount(levelSize);
			}
			// apply tile set
			Game.instance.getLevel().setMapName(AreaManager.getArea(areaId).folder);
			// save tile mode
			Game.instance.getLevel().setScrollBounds(AreaManager.getArea(areaId).shiftPoint);
			return true;
		} catch (Exception exc) {
			// Every failure is logged with its stack and reported as false.
			Logger.error("Error", "Parse AreaData:" + exc.toString());
			StackTraceElement[] stack = exc.getStackTrace();
			for (StackTraceElement el : stack) {
				Logger.error("Error", "\t" + el.toString());
			}
			return false;
		}
	}

	/**
	 * Loads the elements, characters, slots, objects, tiles and start position of an area.
	 *
	 * @param areaId a desired area id
	 */
	public static void loadArea(final Integer areaId) {
		// A full load ends with stepCounter at 8. A missing binary file leaves it at 1.
		stepCounter = 0;
		ByteArrayInputStream in = null;
		DataInputStream dataStream = null;
		// load the element definitions of the area
		try {
			// For areaId 3 this reads infoPath + "area/area3.xml".
			byte[] buffer = CacheManager2.readFile(infoPath + areaPathPrefix + areaId + ".xml");
			if (buffer == null) {
				throw new FileNotFoundException(infoPath + areaPathPrefix + areaId + ".xml");
			} else {
				ElementXmlLoader.load(new ByteArrayInputStream(buffer));
			}
		} catch (Exception exc) {
			Logger.error("Error", "Parse Elems:" + exc.toString());
			StackTraceElement[] stack = exc.getStackTrace();
			for (StackTraceElement el : stack) {
				Logger.error("Error", "\t" + el.toString());
			}
		}
		// continue even when the element definitions failed to load
		stepCounter++;
		// ------------------------------------------- read off cached place data file binary --------------------------------------------
		Map<String, Object> areaMap = null;
		// A missing binary file gives a null buffer, and the stream constructor throws on it. This
		// ends loadArea before any character is placed.
		try {
			byte[] buffer =
					CacheManager2.readFile(infoPath + areaPathPrefix + areaId);
			in = new ByteArrayInputStream(buffer);
			dataStream = new DataInputStream(in);
			areaMap = AreaManager.getArea(areaId).getData();
			// close resource handles; prevent leakage
			dataStream.close();
			in.close();
		} catch (Exception exc) {
			// give up when the area data can't be read
			return;
		}
		stepCounter++;
		// read characters
		ArrayList<Map> npcs = (ArrayList<Map>) areaMap.get("chars");
		Npc npc = null;
		// ensure we don't receive null list of characters to place
		if (npcs != null) {
			// create each character whose object has no respawn time left or is respawnable
			for (Map<String, Object> npcData : npcs) {
				// "id" must be an Integer. The spawn rule matches ElemSpawnTask.
				Integer id = (Integer) npcData.get("id");
				if (Game.instance.getLevel() != null &&
						Game.instance.getLevel().getLevelData() != null &&
						Game.instance.getLevel().getLevelData().findByElemId(id.intValue()) != null &&
						(Game.instance.getLevel().getLevelData().findByElemId(id.intValue()).getTime() <= 0l ||
						Game.instance.getLevel().getLevelData().findByElemId(id.intValue()).active)) {
					int i = Integer.parseInt(npcData.get("i").toString());
					int j = Integer.parseInt(npcData.get("j").toString());
					String imageName = npcData.get("legsClothes").toString();
					String persClass = npcData.get("persClass").toString();
					npc = new Npc(
							new TileCoord(i, j),
							id,
							"npc/npc_" + imageName);
					npc.setSelected(persClass.equals("man3_"));
					npc.setRange(((Integer) npcData.get("radius")).intValue());
					// The put holds the npc map's monitor, so code synchronizing on that map never
					// sees it mid-update.
					synchronized (Game.instance.getLevel().getObjectsById()) {
						Game.instance.getLevel().getObjectsById().put(id, npc);
					}
				} else if (Game.instance.getLevel() != null &&
						Game.instance.getLevel().getLevelData() != null &&
						Game.instance.getLevel().getLevelData().findByElemId(id.intValue()) != null) {
					Game.instance.getLevel().getLevelData().findByElemId(id.intValue()).extra = npcData;
				}
			}
		}
		// Without an ArrayList under "respawnAlert", the earlier list stays.
		if (areaMap.get("respawnAlert") != null && areaMap.get("respawnAlert") instanceof ArrayList) {
			respawnAlerts = (ArrayList) areaMap.get("respawnAlert");
		}
		stepCounter++;
		// read slots of characters or objects
		ArrayList<Map> slots = (ArrayList<Map>) areaMap.get("slots");
		// A missing "slots" list throws out of loadArea. Slots are read after characters so that
		// the npc map already holds their ids.
		Iterator it = slots.iterator();
		while (it.hasNext()) {
			Map<String, Object> slotData = (Map<String, Object>) it.next();
			// map the element id to the slot id
			slotMap.put(Integer.parseInt(slotData.get("elemID").toString()),
					Integer.parseInt(slotData.get("id").toString()));
			// sub element: set the level of the named entry
			if (slotData.get("subElemName") != null &&
					!slotData.get("subElemName").equals("")) {
				// An unknown elemID or entry name changes only the slot map. The continue skips
				// the object and character branch.
				int elemId = Integer.parseInt(slotData.get("elemID").toString());
				if (Game.instance.getObjectMap().containsKey(elemId)) {
					if (((ItemData) Game.instance.getObjectMap().get(elemId)).entriesByKey != null &&
							((ItemData) Game.instance.getObjectMap().get(elemId)).entriesByKey.get(slotData.get("subElemName")) != null) {
						// update entry slot level
						((ItemData) Game.instance.getObjectMap().get(elemId)).entriesByKey.get(slotData.get("subElemName").toString()).limit =
								Integer.parseInt(slotData.get("id").toString());
					}
				}
				continue;
			}
			else {
				int elemId = Integer.parseInt(slotData.get("elemID").toString());
				// Without a named sub element, the slot id goes to the item's cost, or otherwise
				// to the character's ids. An unknown id gets only the slot map entry.
				if (Game.instance.getObjectMap().get(elemId) != null) {
					// update object slot id
					((ItemData) Game.instance.getObjectMap().get(elemId)).cost =
							Integer.parseInt(slotData.get("id").toString());
				} else if (Game.instance.getLevel().getObjectsById().get(elemId) != null) {
					// add the slot id to the character's ids
					((Npc) Game.instance.getLevel().getObjectsById().get(elemId)).getIds()
							.add(Integer.parseInt(slotData.get("id").toString()));
				}
			}
		}
		stepCounter++;
		// wait until the level is ready
		while (!Game.instance.getLevel().isLoaded()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException exc) {
				Logger.error("Error", exc.toString());
			}
		}
		ArrayList<Map> elems = (ArrayList<Map>) areaMap.get("elems");
		it = elems.iterator();
		while (it.hasNext()) {
			Map<String, Object> instance = (Map<String, Object>) it.next();
			// Locked items are queued to the UI thread, so they may spawn after loadArea has
			// returned.
			if (Game.instance.getObjectMap().get(instance.get("id")) != null &&
					((ItemData) Game.instance.getObjectMap().get(instance.get("id"))).locked) {
				// spawned on the UI thread
				Game.instance.runOnUiThread(new ElemSpawnTask(instance));
			} else if (Game.instance.getObjectMap().get(instance.get("id")) != null) {
				SpriteObject sprite =
						new SpriteObject((Integer) instance.get("id"),
								new TileCoord(
										(Integer) instance.get("i"),
										(Integer) instance.get("j")));
				// activate data load
				sprite.onAttached();
				// mark the object's tiles with type 2
				if (sprite.getArea() != null) {
					// Type 2 tiles are refused by moveToCell and skipped as start positions below.
					sprite.setTileType((byte) 2);
				}
			}
		}
		stepCounter++;
		// find markers from the area map
		ArrayList<MapTile> markers = new ArrayList<MapTile>();
		Map<String, Object> lands = (Map<String, Object>) areaMap.get("lands");
		try {
			// A missing "lands" or "markers" map is logged and leaves no markers to place.
			Map<String, Object> markerData = (Map<String, Object>) lands.get("markers");
			for (Map.Entry<String, Object> instance : markerData.entrySet()) {
				Map<String, Object> tile = (Map<String, Object>) instance.getValue();
				markers.add(new MapTile(tile));
			}
		} catch (Exception exc) {
			Logger.error("Error", exc.toString(), exc);
		}
		stepCounter++;
		// place the marker tiles; in mode 2, tiles of type 2 become type 4
		for (MapTile tile : markers) {
			// A marker replaces whatever tile held its position, including type 2 marks set above.
			// In mode 2, type 2 becomes 4, which moveToCell does not refuse. All markers are
			// placed before PathFinder.initTiles runs.
			Game.instance.getLevel().tiles[tile.position.x][tile.position.y] = tile;
			if (Game.instance.getLevel().getLevelId() == 2 &&
					tile.tileType == 2) {
				Game.instance.getLevel().tiles[tile.position.x][tile.position.y].tileType = 4;
			}
		}
		// rebuild the path finding data
		PathFinder.initTiles();
		stepCounter++;
		try {
			// get list of respawn entrances for the area
			List<Map<String, Object>> respawn =
					(List<Map<String, Object>>) areaMap.get("respawn");
			// A missing "respawn" list or an out-of-range i or j is logged below, and no start
			// position is set.
			Iterator iter = respawn.iterator();
			boolean exitFound = false;
			// use the first respawn point whose tile is not of type 2
			int k = 0;
			while (iter.hasNext()) {
				iter.next();
				TileCoord iso;
				iso = new TileCoord(
						Integer.parseInt(respawn.get(k).get("i").toString()),
						Integer.parseInt(respawn.get(k).get("j").toString()));
				// A null tile counts as free.
				if (Game.instance.getLevel().tiles[iso.x][iso.y] != null &&
						Game.instance.getLevel().tiles[iso.x][iso.y].tileType == 2) {
					k++;
					continue;
				} else {
					Game.instance.getLevel().setStartCell(iso);
					exitFound = true;
					break;
				}
			}
			// A start position is set only if row 0 has a null or type 1 tile.
			if (!exitFound) {
				// no usable respawn point: use the first empty or type 1 tile of row 0
				MapTile[][] tiles = Game.instance.getLevel().tiles;
				findStart:
				for (; k < tiles.length; k++) {
					for (int j = 0; j < tiles[0].length; j++) {
						if (tiles[0][j] == null || tiles[0][j].tileType == 1) {
							Game.instance.getLevel().setStartCell(new TileCoord(0, j));
							break findStart;
						}
					}
				}
			}
		} catch (Exception exc) {
			Log.d("AAA", "E", exc);
			Logger.error("Error", exc.toString(), exc);
		}
		stepCounter++;
	}
}
