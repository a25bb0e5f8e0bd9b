/*
 * Divides the map into a 3×3 grid of 20×20-tile plots, tracks which are still locked (available),
 * and paints them with arrows pointing at plots next to unlocked land. init creates the plots,
 * marks plot 1 and any saved plots as unlocked, fills the region level table, restores the saved
 * region level and snapshots the level's tiles. refreshTiles restores that snapshot, takes a fresh
 * one and repaints the locked plots. Progress is shared with PlayerSaveData under the keys
 * "land_<id>" and "region_level".
 */
package calmevan.cc.land;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.level.GameMap;
import calmevan.cc.level.MapTile;
import calmevan.cc.objects.BonusObject;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.TileCoord;

public final class LandManager {
	/**
	 * Keyed 1 to 9; the keys appear in the "land_" save keys, so renumbering plots changes which
	 * saved flag applies to which plot.
	 */
	private static Map<Integer, LandPlot> plots = new TreeMap<Integer, LandPlot>();
	public static Map<Integer, RegionLevelConfig> levels = new TreeMap<Integer, RegionLevelConfig>();
	
	private static int regionLevel = 1;
	/**
	 * Copy of each tile's coordinate and type taken before painting; refreshTiles writes it back
	 * to undo the painting. Null until init runs.
	 */
	private static ArrayList<MapTile> tiles = null;
	/**
	 * Arrow objects currently placed; unlockPlot disposes and clears them.
	 */
	private static ArrayList<BonusObject> effects = new ArrayList<BonusObject>();
	
	/**
	 * Builds new MapTile objects that carry only each source tile's coordinate and type, column by
	 * column. The loops use the level's tile count, so source must be at least that large.
	 */
	private static ArrayList<MapTile> buildTiles(MapTile[][] source) {
		ArrayList<MapTile> result = new ArrayList<MapTile>();
		Point tileCount = Game.instance.getLevel().getTileCount();
		
		for (int x = 0; x < tileCount.x; ++x)
			for (int y = 0; y < tileCount.y; ++y)
				result.add(new MapTile(new TileCoord(x, y), source[x][y].tileType));
		
		return result;
	}
	
	/**
	 * Linear search for the plot whose top-left corner equals position exactly. Negative
	 * coordinates return null at once, and points off the grid fall through to null.
	 */
	private static LandPlot findPlotAt(Point position) {
		if (position.x < 0 || position.y < 0)
			return null;
		
		for (Map.Entry<Integer, LandPlot> plot : plots.entrySet()) {
			if (plot.getValue().position.x == position.x && plot.getValue().position.y == position.y)
				return plot.getValue();
		}
		
		return null;
	}
	
	public static void init() {
		// Arguments are (size, top-left). x advances by 20 every three plots and y steps within
		// each group, so plot 5 at (20,20) is the centre.
		plots.put(1, new LandPlot(new Point(20, 20), new Point(0, 0)));
		plots.put(2, new LandPlot(new Point(20, 20), new Point(0, 20)));
		plots.put(3, new LandPlot(new Point(20, 20), new Point(0, 40)));
		plots.put(4, new LandPlot(new Point(20, 20), new Point(20, 0)));
		plots.put(5, new LandPlot(new Point(20, 20), new Point(20, 20)));
		plots.put(6, new LandPlot(new Point(20, 20), new Point(20, 40)));
		plots.put(7, new LandPlot(new Point(20, 20), new Point(40, 0)));
		plots.put(8, new LandPlot(new Point(20, 20), new Point(40, 20)));
		plots.put(9, new LandPlot(new Point(20, 20), new Point(40, 40)));
		
		plots.get(1).available = false;
		
		// Saved unlocks are applied before the tile snapshot is taken at the end of init.
		LandManager.loadUnlocked();
		levels.put(1, new RegionLevelConfig(1000, 5, 2));
		levels.put(2, new RegionLevelConfig(2000, 5, 4));
		levels.put(3, new RegionLevelConfig(3000, 10, 6));
		levels.put(4, new RegionLevelConfig(5000, 10, 8));
		levels.put(5, new RegionLevelConfig(8000, 15, 10));
		levels.put(6, new RegionLevelConfig(10000, 15, 12));
		levels.put(7, new RegionLevelConfig(12000, 20, 16));
		levels.put(8, new RegionLevelConfig(15000, 20, 18));
		// Key 9 uses the no-argument constructor, so all three of its values are null.
		levels.put(9, new RegionLevelConfig());
		
		// Overwritten only when a saved value exists; otherwise regionLevel stays 1.
		Object persistentRegion = PlayerSaveData.getExistingInstance().getProgress("region_level", false);
		if (persistentRegion != null)
			LandManager.regionLevel = (Integer) persistentRegion;
		
		LandManager.tiles = LandManager.buildTiles(Game.instance.getLevel().tiles);
	}
	
	public static void setRegionLevel(int level) {
		// Queues the save before updating the in-memory value.
		PlayerSaveData.getExistingInstance().queueProgressSave("region_level", level);
		LandManager.regionLevel = level;
	}
	
	public static void unlockPlot(LandPlot plot) {
		plot.available = false;
		
		// Every arrow is removed, because the newly unlocked plot changes which neighbours
		// qualify; refreshTiles then adds the current set back.
		for (BonusObject effect : effects)
			effect.dispose();
		
		effects.clear();
		LandManager.refreshTiles();
		
		PlayerSaveData.getExistingInstance().queueProgressSave(
			"land_" + getPlotId(plot), true);
	}
	
	private static void addArrow(LandPlot target, boolean rotated) {
		if (target == null)
			return;
		
		// Registers the arrow item style under key 10000 only when that key is absent, so the
		// first arrow adds it and later arrows reuse it.
		if (Game.instance.getObjectMap().get(10000) == null) {
			ItemData arrowStyle = new ItemData();
			arrowStyle.path = Paths.otherDir + "common/arrow1.jpg";
			arrowStyle.iconPosition = new Point(2, 1);
			arrowStyle.iconSize = new Point(-170, -170);
			arrowStyle.level = 10000;
			arrowStyle.locked = false;
			
			Game.instance.getObjectMap().put(arrowStyle.level, arrowStyle);
		}
		
		// The arrow sits on the plot's centre tile: a plot at (20,40) with size 20 gives (30,50).
		BonusObject arrow = new BonusObject(
			new TileCoord(
				target.position.x + target.size.x / 2,
				target.position.y + target.size.y / 2),
			rotated);
		
		arrow.target = target;
		effects.add(arrow);
	}
	
	/**
	 * Reverse lookup by object identity; returns -1 for a plot not in the map.
	 */
	private static int getPlotId(LandPlot target) {
		for (Map.Entry<Integer, LandPlot> entry : plots.entrySet()) {
			if (entry.getValue() == target)
				return entry.getKey();
		}
		
		return -1;
	}
	
	public static void refreshTiles() {
		// Writing the snapshot back first undoes the type-2 painting from the previous call, so a
		// plot unlocked since then shows its original tiles again.
		for (MapTile tile : LandManager.tiles)
			Game.instance.getLevel().tiles[tile.position.x][tile.position.y] = tile;
		
		GameMap level = Game.instance.getLevel();
		// The new snapshot is taken before any painting below, so it only ever holds unpainted
		// tiles.
		LandManager.tiles = LandManager.buildTiles(Game.instance.getLevel().tiles);
		
		for (Map.Entry<Integer, LandPlot> entry : plots.entrySet()) {
			if (entry.getValue().available) {
				for (int x = entry.getValue().position.x; x < entry.getValue().position.x + entry.getValue().size.x; ++x) {
					for (int y = entry.getValue().position.y; y < entry.getValue().position.y + entry.getValue().size.y; ++y) {
						level.tiles[x][y].tileType = 2;
						level.tiles[x][y].highlight();
					}
				}
				
				// Point an arrow at this plot when a neighbouring plot is already unlocked
				LandPlot plot;
				
				// Neighbours are checked left, up, right, down, and the first unlocked one wins,
				// so each plot gets at most one arrow per call. Left and right give an unrotated
				// arrow, up and down a rotated one. For example, plot 4 at (20,0) finds unlocked
				// plot 1 at (0,0) on its left and gets an unrotated arrow.
				plot = findPlotAt(new Point(entry.getValue().position.x - 20, entry.getValue().position.y));
				if (plot != null && !plot.available) {
					addArrow(entry.getValue(), false);
					continue;
				}
				
				plot = findPlotAt(new Point(entry.getValue().position.x, entry.getValue().position.y - 20));
				if (plot != null && !plot.available) {
					addArrow(entry.getValue(), true);
					continue;
				}
				
				plot = findPlotAt(new Point(entry.getValue().position.x + 20, entry.getValue().position.y));
				if (plot != null && !plot.available) {
					addArrow(entry.getValue(), false);
					continue;
				}
				
				plot = findPlotAt(new Point(entry.getValue().position.x, entry.getValue().position.y + 20));
				if (plot != null && !plot.available) {
					addArrow(entry.getValue(), true);
					continue;
				}
			}
		}
		
		// Drawn once, after every locked plot has been painted.
		MapTile.drawHighlights();
	}
	
	public static int getRegionLevel() {
		return regionLevel;
	}
	
	private static void loadUnlocked() {
		for (Map.Entry<Integer, LandPlot> plot : plots.entrySet()) {
			Object plotData = PlayerSaveData.getExistingInstance().getProgress("land_" + plot.getKey(), true);
			if (plotData != null)
				plot.getValue().available = false;
		}
	}
}
