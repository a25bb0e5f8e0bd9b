/*
 * A sprite that hands every touch on its area to the DropItem it was built with. It ignores the
 * local touch coordinates and always reports the touch as handled, so AndEngine stops passing it
 * along.
 */
package calmevan.cc.utils;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/*
 * A sprite that forwards touches to its owner.
 */
final class ClickableSprite extends Sprite {
    private DropItem owner;

    ClickableSprite(final DropItem owner, final float pX, final float pY, final TextureRegion pBrokenTiledTextureRegion) {
        super(pX, pY, pBrokenTiledTextureRegion);
        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        this.owner.onAreaTouched(pSceneTouchEvent);
        // Returning true tells AndEngine the touch was consumed, whatever the owner did with it.
        return true;
    }
}
