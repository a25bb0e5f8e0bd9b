/*
 * A map object drawn as one textured sprite at its footprint's iso screen position. rebuildSprite
 * detaches any old body and loads the texture from the item path, mirrored when asked. It then
 * attaches a fresh ObjectSprite to the object's layer and registers the object with the level's
 * object manager. The constructor and onLoad both call it unflipped, and onUpdate opens the jobs
 * centre window for the object.
 */
package calmevan.cc.objects;

import android.graphics.Point;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.JobsCenterWindow;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpriteObject extends BaseObject {
    private boolean flipped = false;
    private boolean hidden = false;
    private boolean scaled = false;


    public final void markScaled() {
        this.scaled = true;
    }

    public SpriteObject(int stringId, TileCoord point) {
        super(stringId, point);
        try {
            // Build failures are logged, not thrown, so construction still completes.
            this.rebuildSprite(false);
        } catch (Exception e) {
            Logger.error("Error", "On load build: " + info.path, e);
        }
    }

    @Override
    public boolean containsPoint(Point point) {
        // The hit test checks the footprint first, then the texture region at the point in
        // body-local coordinates. If the footprint misses, an attached icon's rectangle is tested
        // instead.
        if (super.containsPoint(point)) {
            // hit test against the sprite's texture in local coordinates
            point = new Point(point);
            point.x -= this.body.getX();
            point.y -= this.body.getY();
            TextureRegion region = ((Sprite) this.body).getTextureRegion();
            return region.contains(point.x, point.y);
        } else if (this.isIconAttached()) {
            Bounds iconRect = new Bounds((int) icon.getX(), (int) icon.getY(), (int) icon.getWidth(), (int) icon.getHeight());
            if (iconRect.contains(point)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdate() {
        JobsCenterWindow.show(this);
    }

    protected final void rebuildSprite(boolean flip) {
        if (this.body != null) {
            // The old body is removed before a new one is made, so the layer does not keep both.
            Game.instance.getMainScene().getChild(this.layer).detachChild(this.body);
        }
        Point point = this.area.position.toIsoGrid().toScreenPointWithOffset(this.getObjectInfo().iconSize);
        TextureRegion textureRegion = null;
        // Bonus objects look their path up as given; others append ".png" and use
        // getTextureRegion.
        if (this instanceof BonusObject) textureRegion = TextureCache.getRegion(this.info.path);
        else textureRegion = TextureCache.getTextureRegion(this.info.path + ".png");
        if (flip) {
            // The cached region is cloned before flipping, so other users of that texture stay
            // unmirrored.
            textureRegion = textureRegion.clone();
            textureRegion.setFlippedHorizontal(true);
        }
        this.body = new ObjectSprite(this, point.x, point.y, textureRegion, this);
        this.body.setCullingEnabled(true);
        Game.instance.getMainScene().getChild(this.layer).attachChild(this.body);
        try {
            // Adding an object already in the manager makes add throw; the exception is logged and
            // the object keeps its place.
            Game.instance.getLevel().getObjectManager().add(this);
        } catch (Exception e) {
            Logger.error("Error", "", e);
        }
    }

    @Override
    protected final void onLoad() {
        this.rebuildSprite(false);
    }
}
