/*
 * Engine sprite used as a SpriteObject's body. It also records the range of anchor tiles where the
 * object's footprint still fits inside the level. Touches are handled by the engine's Sprite.
 */
package calmevan.cc.objects;

import android.graphics.Point;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class ObjectSprite extends Sprite {
    private SpriteObject owner;
    /**
     * Starts as the whole level grid from the origin tile.
     */
    private Bounds bounds = new Bounds(TileCoord.origin, new Point(Game.instance.getLevel().getTileCount()));
    private final SpriteObject spriteObject;

    public ObjectSprite(SpriteObject owner, int x, int y, TextureRegion region, SpriteObject spriteObject) {
        super(x, y, region);
        this.owner = owner;
        this.spriteObject = spriteObject;
        // Shrinks the range by the footprint less one. Example: a 50x50 level and a 3x2 footprint
        // leave anchors in a 48x49 range.
        this.bounds.size.x -= this.spriteObject.info.iconPosition.x - 1;
        this.bounds.size.y -= this.spriteObject.info.iconPosition.y - 1;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
