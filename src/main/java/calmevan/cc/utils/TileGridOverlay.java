/*
 * Covers a game object's tile area with one translucent sprite per tile and tints each one to show
 * whether the object may sit there. The constructor builds the sprite grid once from the area's
 * size and attaches it to the main scene. updateTiles re-reads the area's position on every call,
 * moves the sprites and recolours them. setOverlayVisible shows or hides them and refreshes them
 * when shown, and removeTiles detaches them. Each loop uses the area's current size against a grid
 * sized at construction, so the size must not grow after that.
 */
package calmevan.cc.utils;

import android.graphics.Point;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

/**
 * Displays tile overlays over an object's area.
 *
 */
public final class TileGridOverlay {
    public ChangeableText label;

    private final Sprite[][] tiles;
    private RectangleVertexBuffer vertexBuffer;
    private GameObject level = null;

    /**
     * @param area The object whose area to cover.
     */
    public TileGridOverlay(final GameObject area) {
        this.level = area;
        TextureRegion texture = null;

        try {
            texture = TextureCache.getRegion(Paths.otherDir + "common/" + "tile.png");
        } catch (final Exception e) {
            Logger.error("Debug", e.toString());
        }

        // One vertex buffer sized to the tile texture is shared by every tile sprite, so every
        // tile is drawn at the texture's size.
        this.vertexBuffer = new RectangleVertexBuffer(GL11.GL_STATIC_DRAW, true);
        this.vertexBuffer.update(texture.getWidth(), texture.getHeight());
        this.tiles = new Sprite[this.level.getArea().size.x][this.level.getArea().size.y];
        for (int x = 0; x < this.level.getArea().size.x; x++) {
            for (int y = 0; y < this.level.getArea().size.y; y++) {
                // Grid index plus the area's origin gives the level tile: an area at (10,4) of
                // size 2x3 covers tiles x 10 to 11 and y 4 to 6.
                final TileCoord tile = new TileCoord(this.level.getArea().position.x + x, this.level.getArea().position.y + y);
                final GamePoint isoGrid = tile.toIsoGrid();
                final Point screenPoint = isoGrid.toScreenPoint();
                this.tiles[x][y] = new Sprite(screenPoint.x, screenPoint.y, texture, this.vertexBuffer);
                // Premultiplied-alpha blending: the sprite's colour is added unscaled, and what
                // lies below is scaled by one minus the sprite's alpha.
                this.tiles[x][y].setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                // AndEngine skips this sprite's per-frame update. Its position changes only
                // through the explicit setPosition calls in updateTiles.
                this.tiles[x][y].setIgnoreUpdate(true);
                this.tiles[x][y].setAlpha(0.4f);
                // Every tile goes on the main scene's child at index 3.
                Game.instance.getMainScene().getChild(3).attachChild(this.tiles[x][y]);
            }
        }
        // The label starts empty with room for three characters and is attached to tiles[0][0], so
        // it moves with that tile. The area must therefore be at least one tile in each direction.
        label = new ChangeableText(-10f, -15f, Game.instance.getResourceLoader().getFont("OneColor"), "", 3);
        label.setScale(0.2f);
        this.tiles[0][0].attachChild(label);
    }

    /**
     * Repositions and colors the overlay tiles.
     *
     * @return true if no tile of this area is of type 2 or 4.
     */
    public final boolean updateTiles() {
        boolean areaGood = true;
        // First pass: the whole area is rejected if any of its tiles has type 2 or 4. The loop
        // keeps scanning after a hit.
        for (int x = 0; x < this.level.getArea().size.x; x++) {
            for (int y = 0; y < this.level.getArea().size.y; y++) {
                int tileType = Game.instance.getLevel().tiles[this.level.getArea().position.x + x][this.level.getArea().position.y + y].tileType;
                if (tileType == 2 || tileType == 4)
                    areaGood = false;
            }
        }
        try {
            if (Game.instance.getLevel() != null) {
                for (int x = 0; x < this.level.getArea().size.x; x++) {
                    for (int y = 0; y < this.level.getArea().size.y; y++) {
                        final TileCoord tile = new TileCoord(this.level.getArea().position.x + x, this.level.getArea().position.y + y);
                        final GamePoint isoGrid = tile.toIsoGrid();
                        final Point screenPoint = isoGrid.toScreenPoint();
                        this.tiles[x][y].setPosition(screenPoint.x, screenPoint.y);
                        final int tileType = Game.instance.getLevel().tiles[this.level.getArea().position.x + x][this.level.getArea().position.y + y].tileType;
                        // Red is 0.5 on a type 2 or 4 tile, otherwise 0.5 only when the area is
                        // bad. Green is 0.5 on a type 1 tile. In a good area a type 1 tile is (0,
                        // 0.5, 0); in a bad area it is (0.5, 0.5, 0); a type 2 tile is (0.5, 0,
                        // 0).
                        this.tiles[x][y].setColor(tileType == 2 || tileType == 4 ? 0.5f : (areaGood ? 0f : 0.5f), tileType == 1 ? 0.5f : 0, 0);
                    }
                }
                return areaGood;
            }
        } catch (final Exception e) {
            // If repositioning throws, some tiles may already be moved, and the result from the
            // first pass is still returned below.
            e.printStackTrace();
        }
        return areaGood;
    }

    /**
     * @param visible Whether to show these overlays.
     * @return The result of {@link #updateTiles()} when shown, otherwise false.
     */
    public final boolean setOverlayVisible(final boolean visible) {
        // Hidden overlays report false and are not repositioned or recoloured.
        boolean ret = false;
        for (int x = 0; x < this.level.getArea().size.x; x++) {
            for (int y = 0; y < this.level.getArea().size.y; y++) {
                this.tiles[x][y].setVisible(visible);
            }
        }
        if (visible)
            ret = updateTiles();
        return ret;
    }

    /**
     * Detaches every tile sprite and the label from the scene. The sprite array is kept as it is.
     */
    public final void removeTiles() {
        for (int x = 0; x < this.level.getArea().size.x; x++) {
            for (int y = 0; y < this.level.getArea().size.y; y++) {
                this.tiles[x][y].detachSelf();
            }
        }
        if (label != null) {
            label.detachSelf();
        }
    }
}
