/*
 * Map character whose sprite path comes from its object info, with health and target values looked
 * up lazily from the level's job data. Construction loads the body only when the id is in Game's
 * object map. hideThen marks it busy and blinks it out; dispose2 hides it and removes it from the
 * object manager; reactivate shows it again and rebuilds it through onLoad. onUpdate walks the
 * player toward a target tile whenever pickTarget returns one.
 */
package calmevan.cc.objects;

import calmevan.cc.bubble.Gender;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.objects.animation.ActionSprite;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.text.Text;

/**
 * Map character whose sprite comes from getObjectInfo().path. Its counts and bonus are read from
 * the level's slot store.
 */
public class Personage extends BaseObject implements Placeable2 {
	protected int maxHealth;
	protected int currentValue;
	int slot;
	protected boolean hidden;
	private Gender gender;
	public int extraCount;
	public Boolean pending;
	
	public Personage(int id, TileCoord origin) {
		super(id, origin);
		// Integer.MIN_VALUE marks both values as not yet computed.
		maxHealth = Integer.MIN_VALUE;
		currentValue = Integer.MIN_VALUE;
		gender = Gender.MALE;
		pending = false;
		extraCount = 0;
		// An unknown id is only logged and leaves the object without a body, so later calls that
		// use getBody depend on it having been loaded.
		if (!Game.instance.getObjectMap().containsKey(id))
			Logger.error("Error", "NOT Personage ID:" + id);
		else
			onLoad();
	}
	
	private Text nameText;
	/**
	 * Level
	 */
	private int level;

	/** Level */
	public final int getLevel(){return level;}
	@Override
	public void setBusyUntil(int slot){
		this.slot = slot;
	}
	
	@Override
	public void hideThen(Runnable runnable) {
		// hidden is set before the blink starts, so isBusy is true for the whole blink.
		hidden = true;
		getBody().playBlink(new RemovalCallback(this, runnable));
	}
		
	@Override
	public void setTitle(String s) {
		label = s;
	}

	public final void setNameText(Text val){nameText = val;}

	
	@Override
	public void onUpdate() {
		TileCoord target = pickTarget();
		if (target != null) {
			// The player is flagged as moving before the walk starts, and a PlacementRunner
			// wrapping this personage is passed as the move's callback.
			Game.instance.getLevel().getPlayer().isMoving = true;
			Game.instance.getLevel().getPlayer().moveToCell(target, new PlacementRunner(this));
		}
	}

	@Override
	public void setCurrentValue(int aValue) {
		currentValue = aValue;
	}
	/**
	 * The first read takes its value from getMaxHealth.
	 */
	@Override
	public int getCurrentValue() {
		if (currentValue == Integer.MIN_VALUE)
			currentValue = getMaxHealth();
		return currentValue;
	}


	/** Level */
	public final void setLevel(int val){level = val;}
	
	@Override
	public int getTargetValue() {
		// Returns the job rank for this type id, or 0 when the level, its data, the jobs map or
		// the entry is missing, or when the rank itself is 0.
		return (Game.instance.getLevel() != null 
				&& Game.instance.getLevel().getLevelData() != null 
				&& Game.instance.getLevel().getLevelData().getJobs() != null 
				&& Game.instance.getLevel().getLevelData().getJobs().get(getTypeId()) != null 
				&& (Game.instance.getLevel().getLevelData()
						.getJobs().get(getTypeId()).rank != 0)) 
				?
				Game.instance.getLevel().getLevelData()
						.getJobs().get(getTypeId()).rank
				: 0;
	}

	@Override
	public int getMaxHealth() {
		// A count once read is cached; on an exception it is logged and 0 is returned without
		// caching, so the next call tries again, but getCurrentValue keeps that 0 once it has read
		// it.
		if (maxHealth != Integer.MIN_VALUE)
			return maxHealth;
		else {
			try {
				maxHealth = Game.instance.getLevel().getLevelData().getJobs()
						.get(getObjectInfo().level).getCount();
				return maxHealth;
			} catch (Exception ev) {
				Logger.error(Game.instance.getPackageName(), "Exception caught: ", ev);
			}
			return 0;
		}
	}
	
	

	@Override
	public int getTypeId() {
		// getTypeId and getFirstTargetId read the object info's level and cost fields.
		return getObjectInfo().level;
	}
	
	@Override
	public int getFirstTargetId(){
		return getObjectInfo().cost;
	}
	
	@Override
	public boolean isBusy(){
		return hidden;
	}
	
	@Override
	public void reactivate(){
		getBody().setVisible(true);
		// The old body is detached before onLoad builds and attaches a new one.
		Game.instance.getMainScene().getChild(layer).detachChild(body);
		try {
			Game.instance.getLevel().getObjectManager().add(this);
		} catch (Exception e) {
			Logger.error("Error", "", e);
		}
		onLoad();
	}
	
	@Override
	public final void updateDisplay(){
		getBody().playFinish();
	}
	
	@Override
	public final Text getNameText() {
		return nameText;
	}
	
	@Override
	protected void onLoad(){
		// Paths containing "alert" are used as given; others get the "boss/" prefix, e.g. "knight"
		// loads "boss/knight".
		if (getObjectInfo().path.contains("alert"))
			body = new ActionSprite(this,  getObjectInfo().path);
		else
			body = new ActionSprite(this,  "boss/"+getObjectInfo().path);

		moveToPoint(getArea().position.toIsoGrid().toScreenPoint());
		getBody().loadSprite();
		Game.instance.getMainScene().getChild(layer).attachChild(body);
		try {
			Game.instance.getLevel().getObjectManager().add(this);
		} catch (Exception e) {
			Logger.error("Error", "", e);
		}
	}
	
	public void placeOnMap(){
		Game.instance.getLevel().getPlayer().faceTowards(this);
		Game.instance.getCamera().getZoomFactor();
		Game.instance.getCamera()
				.setCenter(
						Game.instance.getLevel().getPlayer().getBody().getX(),
						Game.instance.getLevel().getPlayer().getBody().getY());
		// Zoom is zoomedScale divided by 0.75 and truncated, e.g. 1.6 gives 2.13 and then 2;
		// DelayedPlacement is set to run when the smooth zoom finishes.
		Game.instance.getCamera().setZoomFactor(
				(int) (Tuning.zoomedScale / 0.75));
		Game.instance.getCamera().setOnSmoothZoomFinished(
				new DelayedPlacement(this));
	}
	
	public final void clearHidden(){
		hidden = false;
	}
	
	public void dispose2(){
		getBody().setVisible(false);
		Game.instance.getLevel().getObjectManager().remove(this);
		removeIcon();
		hideArrow();
		hideAlert();
		hideBadge();
	}
	
	@Override
	public ActionSprite getBody() {
		return (ActionSprite)super.getBody();
	}
	
	@Override
	public String getTitle() {
		return label;
	}

	@Override
	public final void scaleUp(){
		// Unlike MapObject, there is no guard flag here, so each call multiplies or divides again
		// and calls must be paired.
		body.setScale(body.getScaleX() * Tuning.normalScale);
	}

	@Override
	public final void scaleDown(){
		body.setScale(body.getScaleX() / Tuning.normalScale);
	}
}
