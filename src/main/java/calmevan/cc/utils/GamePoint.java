/*
 * A Point in tile coordinates that converts to screen coordinates. It scales by half the tile size
 * and adds the level's scroll bounds origin, optionally plus an extra pixel offset.
 */
package calmevan.cc.utils;

import android.graphics.Point;

import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;

public final class GamePoint extends Point {
	public GamePoint() {
	}

	public GamePoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Converts tile coordinates to screen coordinates using the level offset
	public final Point toScreenPoint() {
		Point screenPoint = new Point();
		// Multiplication comes before halving in integer math. Tile width 64 and x 3 give 96 plus
		// the bounds x; width 63 and x 1 give 31.
		screenPoint.x = (Tuning.tileSize.x * x / 2 + Game.instance.getLevel().getScrollBounds().x);
		screenPoint.y = (Tuning.tileSize.y * y / 2 + Game.instance.getLevel().getScrollBounds().y);
		return screenPoint;
	}

	public final Point toScreenPointWithOffset(Point offset) {
		// A null offset counts as (0, 0), giving the same result as toScreenPoint.
		if (offset == null) {
			offset = new Point();
		}

		Point screenPoint = new Point();
		screenPoint.x = (Tuning.tileSize.x * x / 2 + offset.x + Game.instance.getLevel().getScrollBounds().x);
		screenPoint.y = (Tuning.tileSize.y * y / 2 + offset.y + Game.instance.getLevel().getScrollBounds().y);
		return screenPoint;
	}
}
