/*
 * A tile position on an isometric map. It converts between scene pixels, a half-tile grid and tile
 * indices, using the current level's scroll bounds and tile count.
 */
package calmevan.cc.utils;

import android.graphics.Point;

import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;

public final class TileCoord extends Point {

    public static TileCoord origin = new TileCoord(0, 0);

    public TileCoord() {
    }

    public TileCoord(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public TileCoord(TileCoord original) {
        super(original);
    }

    // Converts scene coordinates to a tile position.
    public TileCoord(float sceneX, float sceneY) {
        GamePoint gridCell = new GamePoint((int) ((sceneX - Game.instance.getLevel().getScrollBounds().x) / (Tuning.tileSize.x / 2)),
                (int) ((sceneY - Game.instance.getLevel().getScrollBounds().y) / (Tuning.tileSize.y / 2)));
        // Inverse of toIsoGrid, using integer division: with a tile count y of 10, grid cell (11,
        // 4) gives ((4 + 11 - 9) / 2, (4 - 11 + 9) / 2) = (3, 1).
        TileCoord tileCoord = new TileCoord((gridCell.y + gridCell.x - Game.instance.getLevel().getTileCount().y + 1) / 2,
                (gridCell.y - gridCell.x + Game.instance.getLevel().getTileCount().y - 1) / 2);
        x = tileCoord.x;
        y = tileCoord.y;
    }

    public final GamePoint toIsoGrid() {
        // With a tile count y of 10, tile (3, 1) maps to grid cell (3 - 1 + 9, 3 + 1) = (11, 4).
        return new GamePoint((x - y) + (Game.instance.getLevel().getTileCount().y - 1), x + y);
    }

    @Override
    public final String toString() {
        return "x=" + x + ", y=" + y;
    }

    public final boolean sameAs(TileCoord tileCoord) {
        return x == tileCoord.x && y == tileCoord.y;
    }
}
