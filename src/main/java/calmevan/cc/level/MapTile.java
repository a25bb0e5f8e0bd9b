/*
 * Represents one grid cell: a tile coordinate, a type byte, and the g, h and f scores and parent
 * link that a path search fills in. Costs use a scale of 10 per straight step. Static helpers draw
 * tile overlays for the current level into SpriteBatches on scene layer 0. They store the batches
 * in the map's pathBatch and gridBatch fields and share one tile region.
 */
package calmevan.cc.level;

import android.graphics.Point;
import android.opengl.GLES20;

import java.util.Map;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class MapTile {
	public TileCoord position;
	public byte tileType;
	public int gScore;
	public int hScore;
	public int fScore;
	public MapTile parentTile = null;
	private static TextureRegion tileRegion;
	private boolean highlighted = false;

	public MapTile(TileCoord position, byte _tileType) {
		this.position = position;
		tileType = _tileType;
	}

	/**
	 * Keys mapI and mapJ give the position and key id gives the type. A missing key throws
	 * NullPointerException, and an id outside -128..127 throws NumberFormatException.
	 */
	public MapTile(Map<String, Object> row) {
		position = new TileCoord(Integer.parseInt(row.get("mapI").toString()), Integer.parseInt(row.get("mapJ").toString()));
		tileType = Byte.parseByte(row.get("id").toString());
	}

	/**
	 * Draws one sprite per cell, with min inclusive and max exclusive; for example, min (2,3) and
	 * max (4,5) draws four. The batch is sized for 10000 sprites.
	 */
	public static void highlightArea(Point min, Point max) {
		if (Game.instance.getLevel().pathBatch != null && Game.instance.getLevel().pathBatch != null) {
			Game.instance.getLevel().pathBatch.detachSelf();
		}

		tileRegion = TextureCache.getRegion(Paths.otherDir + "common/tile1.png");
		Game.instance.getLevel().pathBatch = new SpriteBatch(tileRegion.getTexture(), 10000);
		Game.instance.getLevel().pathBatch.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		Game.instance.getLevel().pathBatch.setAlpha(0.5F);
		Game.instance.getLevel().pathBatch.setColor(0xFF0000FF);

		for(int i = min.x; i < max.x; i++) {
			for(int j = min.y; j < max.y; j++) {
				TileCoord p = new TileCoord(i, j);
				Game.instance.getLevel().pathBatch.draw(tileRegion, p.toIsoGrid().toScreenPoint().x, p.toIsoGrid().toScreenPoint().y, Tuning.tileSize.x, Tuning.tileSize.y);
			}
		}

		Game.instance.getLevel().pathBatch.submit();
		Game.instance.getMainScene().getChild(0).attachChild(Game.instance.getLevel().pathBatch);
	}

	public static void drawHighlights() {
		if (Game.instance.getLevel().gridBatch != null && Game.instance.getLevel().gridBatch != null) {
			Game.instance.getLevel().gridBatch.detachSelf();
		}

		tileRegion = TextureCache.getRegion(Paths.otherDir + "common/tile1.png");
		Game.instance.getLevel().gridBatch = new SpriteBatch(tileRegion.getTexture(), 10000);
		Game.instance.getLevel().gridBatch.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		Game.instance.getLevel().gridBatch.setAlpha(0.5F);
		Game.instance.getLevel().gridBatch.setColor(0xFF000000);
		int i = 0;

		// The outer index is x and the inner index y. Every cell of tiles must be filled, since a
		// null entry throws here.
		for(MapTile[] tilez : Game.instance.getLevel().tiles) {
			int j = 0;

			for(MapTile tile : tilez) {
				if (tile.highlighted) {
					TileCoord point = new TileCoord(i, j);
					Game.instance.getLevel().gridBatch.draw(tileRegion, point.toIsoGrid().toScreenPoint().x, point.toIsoGrid().toScreenPoint().y, Tuning.tileSize.x, Tuning.tileSize.y);
				}

				j++;
			}

			i++;
		}

		Game.instance.getLevel().gridBatch.submit();
		Game.instance.getMainScene().getChild(0).attachChild(Game.instance.getLevel().gridBatch);
	}

	/**
	 * Removes only the path overlay; the grid overlay from drawHighlights stays attached.
	 */
	public static void clearHighlights() {
		if (Game.instance.getLevel().pathBatch != null && Game.instance.getLevel().pathBatch != null) {
			Game.instance.getLevel().pathBatch.detachSelf();
		}

		Game.instance.getLevel().pathBatch = null;
	}

	public final int heuristicCost(MapTile other) {
		// Example: from (1,2) to (4,6) gives (3+4)*10 = 70.
		return (Math.abs(position.x - other.position.x) + Math.abs(position.y - other.position.y)) * 10;
	}

	public final void highlight() {
		highlighted = true;
	}

	// Diagonal steps cost 14, straight steps 10.
	public final int movementCost(MapTile other) {
		// Any pair sharing x or y costs 10, including the same tile. For example, (3,3) to (4,4)
		// costs 14.
		return position.x == other.position.x || position.y == other.position.y ? 10 : 14;
	}

	@Override
	public final String toString() {
		return "{ mapI=" + position.x + "; mapJ=" + position.y + "; state=" + tileType + " }";
	}
}
