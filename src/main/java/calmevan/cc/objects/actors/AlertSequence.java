/*
 * Builds and removes a scripted alert scene next to AlertManager's spawn point. Three actors are
 * made from one placeholder ItemData registered under item code 4002, whose path is set before
 * each is built, and a locked car object gets an animated child sprite. playAnimation shows the
 * bubble and starts that animation. triggerSwat updates the bubble, and dispose removes the
 * actors, the placeholder entry and the car, then shows a dialog.
 */
package calmevan.cc.objects.actors;

import android.graphics.Point;

import java.util.ArrayList;

import calmevan.cc.alert.AlertDialog;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public final class AlertSequence {
	
	public AlertSequence() 
	{
		Point		s = AlertManager.getSpawnPoint();
		
		ItemData		placeholder = new ItemData();
		placeholder.iconPosition = new Point(1, 1);
		placeholder.level = 1002;
		
		// Registered before the actors are created; dispose removes the same key.
		Game.instance.getObjectMap().put(4002, placeholder);
		
		placeholder.path = "alert/swat1";
		alerts.add(new CharacterObject(new TileCoord(s.x+1,s.y-1)));
		
		placeholder.path = "alert/swat2";
		alerts.add(new CharacterObject(new TileCoord(s.x+2,s.y-1)));
		
		placeholder.path = "alert/swat3";
		// Index 2 is the SwatBubble; AlertBox, playAnimation and triggerSwat all reach it by this
		// index.
		alerts.add(new SwatBubble(this, new TileCoord(s.x+1,s.y-2)));
		alerts.get(2).getObjectInfo().cost = 1002;
		
		// The car covers 4 by 2 tiles starting five tiles left of the spawn point.
		box = new AlertBox(this, new Bounds(s.x-5, s.y-1, 4, 2));
		box.setBody((BaseRectangle) new Sprite(s.x, s.y, TextureCache.getRegion(Paths.animationDir+"alert/misc_federal_car_03.jpg")));
		box.locked = true;
		
		Point		position = new TileCoord(s.x-5,s.y-1).toIsoGrid().toScreenPointWithOffset(new Point(-16,-32));
		
		
		box.moveTo(position.x, position.y);
		box.getBody().attachChild(new AnimatedSprite(45, 17, TextureCache.getTiledRegion(Paths.animationDir+"alert/mig.jpg")));
		Game.instance.getMainScene().getChild(2).attachChild(box.getBody());
		
		try {
			Game.instance.getLevel().getObjectManager().add(box);
		} catch (Exception e) {
			Logger.error("Error", "", e);
		}
		
		// Set after the box is added to the object manager; dispose sets it back to 1 before
		// disposing the box.
		box.setTileType((byte) 2);
		
		// Every actor gets cost 1002, the same value as the placeholder's level.
		for (CharacterObject obj : alerts)
			obj.getObjectInfo().cost = 1002;
	}
	
	private GameObject box;
	
	ArrayList<CharacterObject>	alerts = new ArrayList<CharacterObject>();
	
	public void playAnimation()
	{
		alerts.get(2).onAttached();
		((AnimatedSprite)(box.getBody().getFirstChild())).animate(150);
		
	}
	
	public void dispose()
	{
		for (CharacterObject obj : alerts)
			obj.dispose();
		
		Game.instance.getObjectMap().remove(Integer.valueOf(4002));
		alerts.clear();
		
		box.setTileType((byte) 1);
		box.dispose();
		box = null;
		

		AlertDialog.show2(-100, new AlertCloseTask(this));
	}
	
	public void triggerSwat()
	{
		alerts.get(2).onUpdate();
	}
	
	private float height = 52.0f;
}
