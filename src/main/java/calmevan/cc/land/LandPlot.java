/*
 * Rectangle of map tiles; available stays true until the plot is unlocked.
 */
package calmevan.cc.land;

import android.graphics.Point;

public final class LandPlot {
	public boolean available = true;
	public final Point size;
	public final Point position;
	
	LandPlot(Point size, Point position) {
		this.size = size;
		this.position = position;
	}
}
