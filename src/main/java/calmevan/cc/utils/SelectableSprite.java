package calmevan.cc.utils;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 *
 *Selectable in the user interface.
 */
final class SelectableSprite extends Sprite {
    private DropItem owner;

    /**
     * @param owner The container for the selectable.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param textureRegion The image.
     */
    SelectableSprite(final DropItem owner, final float x, final float y, final TextureRegion textureRegion) {
        super(x, y, textureRegion);
        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Selection logic lives in the owner. This sprite only passes the scene event along,
        // without its local coordinates.
        this.owner.onAreaTouched(pSceneTouchEvent);
        // Always answers true, so a touch on this sprite is treated as handled even if the owner
        // ignores it.
        return true;
    }
}
