/*
 * Mutable holder for one item's data: image path, a level that ItemEntry uses as its id, icon
 * geometry, per-key pages and lock state.
 */
package calmevan.cc.objects.info;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.TreeMap;

import calmevan.cc.utils.TileCoord;

public final class ItemData {
	public Integer cost = null;
	
	public ArrayList<TileCoord> requirements;
	
	private String title;

	private String description;

	public int level;

	public String path = "";

	public Point iconPosition = new Point();

	public Point iconSize = new Point();

	public boolean locked = false;

	@SuppressWarnings("unused")
	private Object owner = null;

	public TreeMap<String, PageData> entriesByKey = new TreeMap<String, PageData>();

	/**
	 * Initialized last, so ItemEntry receives this holder with every other field already at its
	 * initial value.
	 */
	public ItemEntry stats = new ItemEntry(this);

	@Override
	public final String toString() {
		return "{ path = " + path + " , name = " + title + ", description = " + description + "}";
	}
}
