/*
 * A sprite that passes every touch event on its area to its DropItem owner and always reports it
 * as handled. The coordinates local to the touch area are dropped.
 */
package calmevan.cc.utils;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Receives touch based user events.
 *
 */
final class TouchableSprite extends Sprite {

    private DropItem owner;

    TouchableSprite(final DropItem owner, final float pX, final float pY,
                    final TextureRegion textureRegion) {
        super(pX, pY, textureRegion);
        this.owner = owner;
    }

    @Override
    public final boolean onAreaTouched(final TouchEvent touchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
        // The owner gets only the scene touch event, so it must work out any position from that.
        owner.onAreaTouched(touchEvent);
        return true;
    }
}
