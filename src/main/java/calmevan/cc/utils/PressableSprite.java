/*
 * A sprite that forwards each touch event on its area to its DropItem owner. The position within
 * the area is dropped, and the owner is called for every touch, whether the finger goes down,
 * moves or lifts.
 */
package calmevan.cc.utils;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Passes touch events on to its owner.
 *
 */
final class PressableSprite extends Sprite {
    private DropItem owner;

    PressableSprite(final DropItem owner, final float pX, final float pY, final TextureRegion pBrokenTiledTextureRegion) {
        super(pX, pY, pBrokenTiledTextureRegion);
        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                                       final float pTouchAreaLocalY) {
        this.owner.onAreaTouched(pSceneTouchEvent);
        // True marks the touch as handled, so AndEngine does not offer it to other touch areas.
        return true;
    }
}
