package calmevan.cc.utils;

import android.graphics.Point;

/**
 * Represents an area with a position and a size.
 *
 */
public final class Bounds {
    public TileCoord position;
    public Point size;

    public Bounds() {
        position = new TileCoord();
        size = new Point();
    }

    /**
     * @param x The x position component.
     * @param y The y position component.
     * @param width The area width component.
     * @param height The area height component.
     */
    public Bounds(final int x, final int y, final int width, final int height) {
        position = new TileCoord(x, y);
        size = new Point(width, height);
    }

    /**
     * @param position The area position.
     * @param size The area size.
     */
    public Bounds(final TileCoord position, final Point size) {
        // The given objects are stored, not copied, so later changes to them move or resize these
        // bounds.
        this.position = position;
        this.size = size;
    }

    /**
     * @return the boundary's right edge in tile coordinates.
     */
    public final int right() {
        // This is exclusive: position 2 with size 4 gives 6, the first column outside.
        return this.position.x + this.size.x;
    }

    /**
     * @return the boundary's bottom edge in tile coordinates.
     */
    public final int bottom() {
        return this.position.y + this.size.y;
    }

    /**
     * Checks if the given point is in this area space.
     *
     * @param p The point to use.
     * @return True if the point lies within the boundaries.
     */
    public final boolean contains(final Point p) {
        // Left and top edges are inclusive, right and bottom exclusive. Bounds(2, 3, 4, 5) holds x
        // 2 to 5 and y 3 to 7. A zero size holds nothing.
        return (p.x >= this.position.x && p.x < this.right() &&
                p.y >= this.position.y && p.y < this.bottom());
    }

    /**
     * @return The bounds rectangle as a string.
     */
    @Override
    public final String toString() {
        return "[X:" + this.position.x + " Y:" + this.position.y +
                " W:" + this.size.x + " H:" + this.size.y + "]";
    }
}
