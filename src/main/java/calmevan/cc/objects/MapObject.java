/*
 * Map object shown as an ActionSprite with an optional shadow sprite and placed by tile
 * coordinates. onLoad builds and attaches the body and shadow, registers the object with the
 * level's object manager, then moves it to its tile, which calls replace on that manager. Moves
 * keep the shadow offset from the body and swap tile types as the object leaves and enters tiles.
 * scaleUp and scaleDown are a pair guarded by a flag.
 */
package calmevan.cc.objects;

import java.util.ArrayList;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.bubble.Gender;
import calmevan.cc.config.Paths;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.objects.animation.ActionSprite;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MapObject extends GameObject implements Placeable {
	private boolean scaled;

	private Gender gender = Gender.MALE;

	protected String imageName;

	public MapObject(Bounds area, String path) {
		super(area);
		this.imageName = path;
	}
	
	protected boolean selected;

	private Sprite shadow;

	public final Sprite getShadow(){return shadow;}

	public final boolean isSelected() {return selected;}

	@Override
	public void moveTo(final int x, final int y) {
		super.moveTo(x, y);
		// The shadow sits 3 pixels left of and 4 pixels above the given point.
		if (shadow != null)
			shadow.setPosition(x-3, y-4);
	}

	@Override
	public final void setTitle(String s) {
		label = s;
	}

	public synchronized void playPath(ArrayList<TileCoord> path, Runnable r) {
		if (body != null) {
			((ActionSprite) super.getBody()).playPath(path, null, r);
		}
	}

	public final void playPopup(Artifact res, Runnable r) {
		if (body != null) {
			((ActionSprite) super.getBody()).playPopup(res, r);
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Tile type read from the tile the object last moved onto and passed back to setTileType when
	 * it moves again; starts at 1.
	 */
	private byte facing = 1;

	/**
	 * Picks one of eight directions from the signs of the tile differences, numbered 0 when both
	 * own coordinates are greater than the target's through to 7; e.g. standing at (5,5) and
	 * facing (4,6) gives 6, and the same tile keeps the default 3. Any exception, such as a body
	 * that is not an ActionSprite, is ignored.
	 */
	public final void faceTowards(GameObject target){
		try {
		ActionSprite chard = ((ActionSprite) super.getBody());
		TileCoord navOne = area.position;
		TileCoord navTwo = target.area.position;
		int dir = 3;

		if (navOne.x > navTwo.x && navOne.y > navTwo.y) {
			dir = 0;
		} else if (navOne.x == navTwo.x && navOne.y > navTwo.y) {
			dir = 1;
		} else if (navOne.x < navTwo.x && navOne.y > navTwo.y) {
			dir = 2;
		} else if (navOne.x < navTwo.x && navOne.y == navTwo.y) {
			dir = 3;
		} else if (navOne.x < navTwo.x && navOne.y < navTwo.y) {
			dir = 4;
		} else if (navOne.x == navTwo.x && navOne.y < navTwo.y) {
			dir = 5;
		} else if (navOne.x > navTwo.x && navOne.y < navTwo.y) {
			dir = 6;
		} else if (navOne.x > navTwo.x && navOne.y == navTwo.y) {
			dir = 7;
		}
		chard.setDirection((byte)dir);
		} catch (Exception ev){
		}
	}
	
	/**
	 * Order matters: the saved tile type is applied before the position changes, then the
	 * destination tile's type is saved and type 2 applied. All exceptions are swallowed, so a
	 * failure can leave the position updated without the screen move.
	 */
	public final void moveTo(TileCoord t) {
		try {
		this.setTileType(facing);
		
		getArea().position = t;

		Game.instance.getLevel().getObjectManager().replace(this);

		try {
			if (Game.instance.getLevel().tiles != null)
				facing = Game.instance.getLevel().tiles[area.position.x][area.position.y].tileType;
		} catch (Exception ev){
			Logger.error("Error", ev.toString(), ev);
		}
		this.setTileType((byte) (1 + 1));
		moveToPoint(t.toIsoGrid().toScreenPoint());

		if (mover != null) {
			mover.updateTiles();
		}
		} catch (Exception ev){
		}
	}

	@Override
	protected void onLoad() {
		body = new ActionSprite(this, imageName);

		((ActionSprite) super.getBody()).loadSprite();
		Game.instance.getMainScene().getChild(layer).attachChild(body);
		body.setCullingEnabled(true);
		// On level id 3 the body is tinted to 60 percent grey.
		if (Game.instance.getLevel().getLevelId() == 3)
			body.setColor(0.6f, 0.6f, 0.6f);
		// The shadow is created only when the shared shadow texture region exists, and it is
		// attached to scene child 1 rather than the body's layer.
		TextureRegion region = TextureCache.getRegion(Paths.otherDir
				+ "common/shd.png");
		if (region != null) {
			shadow = new Sprite(0, 0, region);
			Game.instance.getMainScene().getChild(1).attachChild(shadow);
			moveToPoint(area.position.toIsoGrid().toScreenPoint());
		}

		try {
			Game.instance.getLevel().getObjectManager().add(this);
		} catch (Exception e) {
			Logger.error("Error", "", e);
		}
		moveTo(area.position);
	}

	@Override
	public synchronized void dispose() {
		((ActionSprite) super.getBody()).clearEntityModifiers();
		if (shadow != null)
			shadow.detachSelf();
		super.dispose();
	}

	
	@Override
	public final ActionSprite getBody() {
		return (ActionSprite) super.getBody();
	}
	
	//impl Placeable
	@Override
	public final String getTitle() {
		return label;
	}
	
	@Override
	public final void scaleUp(){
		// The flag stops repeated calls from compounding: scale s becomes s times normalScale
		// once, and scaleDown divides it back once.
		if (!scaled) {
			body.setScale(body.getScaleX() * Tuning.normalScale);
			scaled = true;
		}
	}

	@Override
	public final void scaleDown(){
		if (scaled) {
			scaled = false;
			body.setScale(body.getScaleX() / Tuning.normalScale);
		}
	}
}
