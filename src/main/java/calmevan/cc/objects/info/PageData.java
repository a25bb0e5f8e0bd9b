/*
 * Public mutable holder for a page's origin, size, optional limit, counts and tile items; every
 * field starts null.
 */
package calmevan.cc.objects.info;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Map;

import calmevan.cc.utils.TileCoord;

public final class PageData {
    public Point origin;
    public Point size;
    public Integer limit = null;
    public Map<Integer, Integer> counts;
    public ArrayList<TileCoord> items;
}
