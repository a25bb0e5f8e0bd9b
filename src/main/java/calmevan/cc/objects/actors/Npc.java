/*
 * A map actor that wanders inside a square around its home tile, takes a health-like value from
 * the job keyed by its first pending id, and on update sends the player to a reachable
 * neighbouring tile. That move starts a chain: ZoomToNpcRunnable, then CameraReturnRunnable, then
 * FocusCallback and FocusNpcRunnable, which starts the fight. Wandering repeats because the
 * runnable passed with each played step calls wander again; a pause or an inactive NPC returns
 * without a path, which ends the chain. hideThen blinks the NPC and removes it, and reactivate
 * brings it back.
 */
package calmevan.cc.objects.actors;

import android.graphics.Point;
import android.text.Html;

import java.util.ArrayList;
import java.util.Random;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.objects.MapObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.animation.WaypointPathModifier;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.PathFinder;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.timer.ScheduledTask;

import org.anddev.andengine.entity.text.Text;

public class Npc extends MapObject implements Placeable2 {
	/**
	 * Set when a wander call pauses; while it is set, the next wander call flips pauseChance.
	 */
	private boolean blocked = false;
	protected boolean active = true;
	public boolean wandering;
	/**
	 * Compared with random.nextInt(100) using <=, so a value of 5 pauses on 6 draws out of 100.
	 */
	private int pauseChance = 5;
	/**
	 * Only the first entry is read: it is the job key for the max health and the target rank.
	 */
	private ArrayList<Integer> pendingIds = new ArrayList<Integer>();
	/**
	 * Non-null only while setBusyUntil's task is held, because releaseTimer clears it.
	 */
	private ScheduledTask timer;
	public int spawnIndex;
	public int rank;
	private int objectId;
	
	/**
	 * Integer.MIN_VALUE means not yet set; getCurrentValue and getMaxHealth fill these lazily.
	 */
	private int currentValue = Integer.MIN_VALUE, maxValue = Integer.MIN_VALUE;
	/**
	 * setBusyUntil waits delay milliseconds plus delayMinutes minutes.
	 */
	private int delay;
	private int delayMinutes;
	/**
	 * Half-width in tiles of the square around home that wander may enter; 0 makes wander clear
	 * active.
	 */
	private int range = 0;
	public Boolean locked2 = false;
	/**
	 * While this is -1, getTargetValue looks up the job rank; any other value makes it return 0.
	 */
	public int targetId = -1;
	/**
	 * Set by hideThen; makes onUpdate do nothing and is what isBusy reports; endTalk or reactivate
	 * clears it.
	 */
	private boolean talking;

	public Npc(TileCoord position, int objectId, String resourceName) {
		super(new Bounds(position, new Point(1, 1)), resourceName);

		this.objectId = objectId;
		// The spawn tile is the centre of the wander square that isWalkable checks.
		home = position;
		// onLoad runs later on the UI thread, not during construction.
		Game.instance.runOnUiThread(new ResetVisualRunnable(this));
	}

	private TileCoord home;

	private final Random random = new Random();

	/**
	 * Starts at a value from 1 to 7. random must stay declared above this line, because field
	 * initialisers run in textual order.
	 */
	private int direction = (random.nextInt(7) + 1);

	private void releaseTimer() {
		if (timer != null) {
			Game.instance.getTaskPool().removeTask(timer);
			timer = null;
		}
	}

	/**
	 * Turns one heading at a time from the current one, in a randomly chosen sense, wrapping
	 * between 8 and 1, and takes the first walkable neighbour, storing its heading. The seven
	 * tries cover every neighbour except the current heading; for example, from 3 going down it
	 * tries 2, 1, 8, 7, 6, 5, 4. If none is walkable it returns the NPC's own tile, which wander
	 * treats as no move.
	 */
	private TileCoord pickNextStep(TileCoord position) {
		int preferredDirection = direction;
		boolean clockwise = random.nextBoolean();
		TileCoord tile;
		for (int i = 1; i <= 7; i++) {
			if (clockwise) {
				if (preferredDirection - 1 == 0) {
					preferredDirection = 8;
				} else {
					preferredDirection--;
				}
			} else {
				if (preferredDirection + 1 == 9) {
					preferredDirection = 1;
				} else {
					preferredDirection++;
				}
			}

			tile = addTiles(position, directionOffset(preferredDirection));

			if (isWalkable(tile)) {
				this.direction = preferredDirection;
				return tile;
			}
		}

		return this.getArea().position;
	}

	private static TileCoord addTiles(TileCoord firstPoint, TileCoord secondPoint) {

		return new TileCoord(firstPoint.x + secondPoint.x, firstPoint.y + secondPoint.y);
	}

	/**
	 * A tile passes only when a level exists, both coordinates lie strictly between 0 and the tile
	 * count (so border rows and columns are refused), it is within range of home on each axis, and
	 * its tileType is not 2. For example, home (10,10) with range 2 allows x and y from 8 to 12.
	 */
	private boolean isWalkable(TileCoord tile) {
		if (Game.instance.getLevel() == null) {
			return false;
		}
		if (!(tile.x < Game.instance.getLevel().getTileCount().x && tile.y < Game.instance.getLevel().getTileCount().y && tile.x > 0 && tile.y > 0 && Game.instance.getLevel().tiles != null && Game.instance.getLevel().getTileCount().x != tile.x && Game.instance.getLevel().getTileCount().y != tile.y && tile.x != 0 && tile.y != 0)) {
			return false;
		}

		if (tile.x > (home.x + range) || tile.x < (home.x - range) || tile.y > (home.y + range) || tile.y < (home.y - range)) {
			return false;
		}

		return Game.instance.getLevel().tiles[tile.x][tile.y].tileType != 2;
	}

	// Directions 1 to 8 run clockwise, starting at (0, -1).
	private static TileCoord directionOffset(final int direction) {
		TileCoord offset = null;

		switch (direction) {
			case 1:
				offset = new TileCoord(0, -1);
				break;
			case 2:
				offset = new TileCoord(1, -1);
				break;
			case 3:
				offset = new TileCoord(1, 0);
				break;
			case 4:
				offset = new TileCoord(1, 1);
				break;
			case 5:
				offset = new TileCoord(0, 1);
				break;
			case 6:
				offset = new TileCoord(-1, 1);
				break;
			case 7:
				offset = new TileCoord(-1, 0);
				break;
			case 8:
				offset = new TileCoord(-1, -1);
				break;
			default:
				offset = new TileCoord(0, 0);
		}

		return offset;
	}

	/**
	 * customDelay replaces delay only when a timer is already held; otherwise the stored delay is
	 * used. Any old task is then dropped and a NoopCallback is scheduled. For example, delay 500
	 * and delayMinutes 2 give 500 + 120000 = 120500 ms.
	 */
	@Override
	public final void setBusyUntil(int customDelay) {
		if (timer != null) {
			delay = customDelay;
		}

		releaseTimer();
		timer = Game.instance.getTaskPool().scheduleOnce(new NoopCallback(this), delay + delayMinutes * 60 * 1000);
	}

	/**
	 * After the base move, a plain Npc has a 1-in-1000 chance per call to show an alert for 5000
	 * ms. This never happens while an alert is already shown, or for ids 4001 and 4002. The name
	 * label is kept centred on the body, shifted 3 px and placed 62 px above y.
	 */
	@Override
	public final void moveTo(int x, int y) {
		super.moveTo(x, y);

		if (!(this instanceof QuestProgressNpc)) {
			if (new Random().nextInt(1000) == 500 && !isAlertShown() && objectId != 4001 && objectId != 4002) {
				showAlert();
				Game.instance.getTaskPool().scheduleOnce(new ResumeCallback(this), 5000);
			}

			if (body != null && nameText != null) {
				nameText.setPosition(getBody().getX() + getBody().getWidth() / 2 - nameText.getWidth() / 2 + 3, y - 62);
			}
		}
	}

	public final void addPendingId(Integer id) {
		pendingIds.add(id);
	}

	/**
	 * Clearing active and dropping the busy task stop further activity; after the blink,
	 * EndTalkRunnable removes the NPC and runs callback.
	 */
	@Override
	public final void hideThen(Runnable callback) {
		talking = true;
		active = false;
		stopArrowAnimation();
		
		releaseTimer();

		getBody().playBlink(new EndTalkRunnable(this, callback));
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Refills health at zero or below, marks the NPC inactive and selected, resets its body, then
	 * moves the player to the tile from pickTarget with ZoomToNpcRunnable as the callback. If
	 * pickTarget returns null the player does not move, but the NPC still stays inactive.
	 */
	@Override
	public void onUpdate() {
		if (talking) {
			return;
		}

		if (getCurrentValue() <= 0) {
			setCurrentValue(getMaxHealth());
		}

		ZoomToNpcRunnable callback = new ZoomToNpcRunnable(this);
		active = false;
		Game.instance.getLevel().setSelectedEntity(this);
		getBody().reset();
		TileCoord pickTarget = pickTarget();

		if (pickTarget != null) {
			Game.instance.getLevel().getPlayer().isMoving = true;
			Game.instance.getLevel().getPlayer().moveToCell(pickTarget, callback);
		}
	}

	Text nameText;

	/**
	 * On screens whose long side is over 800 px, the label shrinks by 0.1 for every 120 px over
	 * 800, but never below 800 divided by that side. For example, 1280 px gives max(0.6, 0.625) =
	 * 0.625, and 920 px gives max(0.9, 0.87) = 0.9.
	 */
	public final void showName(String name) {
		String plainName = Html.fromHtml(name).toString();
		nameText = Game.instance.getResourceLoader().createText("NPC", plainName);
		float maxDimension = Math.max(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		if (maxDimension > 800) {
			float scaleFactor = Math.max(1 - ((maxDimension - 800) / 120) * 0.1f, 800f / maxDimension);
			nameText.setScale(scaleFactor * nameText.getScaleX());
		}
		Game.instance.getMainScene().getChild(layer).attachChild(nameText);
		setCurrentValue(getMaxHealth());
	}

	@Override
	public final void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	@Override
	public final int getCurrentValue() {
		if (currentValue == Integer.MIN_VALUE) {
			setCurrentValue(getMaxHealth());
		}

		return currentValue;
	}

	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * Disposes the NPC, drops its objectId from the fight manager's ids, and hides the label.
	 */
	public final void removeNpc() {
		dispose();
		if (FightManager.getInstance().getIds().contains(objectId)) {
			FightManager.getInstance().getIds().remove((Integer) objectId);
		}

		if (nameText != null) {
			nameText.setVisible(false);
		}
	}

	/**
	 * Every lookup step is null-checked, so a missing level, level data, jobs or job gives 0
	 * instead of failing; a rank of 0 also gives 0.
	 */
	@Override
	public final int getTargetValue() {
		return this.targetId == -1 && Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null && Game.instance.getLevel().getLevelData().getJobs().get(getFirstTargetId()) != null && Game.instance.getLevel().getLevelData().getJobs().get(getFirstTargetId()).rank != 0? Game.instance.getLevel().getLevelData().getJobs().get(getFirstTargetId()).rank : 0;
	}

	@Override
	public final void setLayer(int layer) {
		super.setLayer(layer);
		
		if (nameText != null) {
			nameText.setZIndex(layer);
		}
	}

	/**
	 * Only clears talking; active stays as hideThen or onUpdate left it.
	 */
	public final void endTalk() {
		talking = false;
	}

	/**
	 * Caches the count of the job slot keyed by the first pending id. With no ids it returns 0
	 * without caching, so a later call retries once an id has been added. Any exception during the
	 * lookup is logged and also gives an uncached 0.
	 */
	@Override
	public final int getMaxHealth() {
		if (maxValue == Integer.MIN_VALUE) {
			try {
				if (pendingIds.size() == 0) {
					return 0;
				}
				PlayerSlot slot = Game.instance.getLevel().getLevelData().getJobs().get(pendingIds.get(0));
				maxValue = slot.getCount();
				return maxValue;
			} catch (Exception e1) {
				Logger.error(Game.instance.getPackageName(), "Exception caught: ", e1);

				return 0;
			}
		} else {
			return maxValue;
		}
	}

	/**
	 * Object id 361 ignores the argument and always gets range 1.
	 */
	public final void setRange(int range) {
		if (objectId != 361) {
			this.range = range;
		} else {
			this.range = 1;
		}
	}

	public final boolean isActive() {
		return active;
	}

	@Override
	public final int getFirstTargetId() {
		if (pendingIds.isEmpty()) {
			return Integer.MIN_VALUE;
		} else {
			return pendingIds.get(0).intValue();
		}
	}

	public final void addTargetId(int id) {
		pendingIds.add(id);
	}

	public final void detachLabel() {
		if (nameText != null) {
			nameText.detachSelf();
		}
	}

	@Override
	public final int getTypeId() {
		return objectId;
	}

	@Override
	public final boolean isBusy() {
		return talking;
	}

	/**
	 * On level 2, the NPC is removed from the id map and handed to the object manager's replace
	 * while its lock is held. On other levels it is reloaded, reset to active, not talking, not
	 * wandering and full health, shown again, registered under objectId if absent, and its arrow
	 * animation is restarted.
	 */
	@Override
	public final void reactivate() {
		if (Game.instance.getLevel() != null && Game.instance.getLevel().getObjectsById() != null && Game.instance.getLevel().getLevelId() == 2) {
			// Here and below, the id map is guarded by its own monitor.
			synchronized (Game.instance.getLevel().getObjectsById()) {
				if (Game.instance.getLevel().getObjectsById().containsKey(objectId)) {
					Game.instance.getLevel().getObjectsById().remove(objectId);
				}
			}
			Game.instance.getLevel().getObjectManager().lock.lock();
			Game.instance.getLevel().getObjectManager().replace(this);
			Game.instance.getLevel().getObjectManager().lock.unlock();
		} else if (Game.instance.getLevel() != null && Game.instance.getLevel().getObjectsById() != null) {
			onLoad();
			talking = false;
			active = true;
			wandering = false;
			setCurrentValue(getMaxHealth());
			if(nameText != null){
				nameText.setVisible(true);
			}
			synchronized (Game.instance.getLevel().getObjectsById()) {
				if (!Game.instance.getLevel().getObjectsById().containsKey(objectId)) {
					Game.instance.getLevel().getObjectsById().put(objectId, this);
				}
			}

			startArrowAnimation();

			// This runs after setCurrentValue(getMaxHealth()), so it overwrites that value with
			// the stored maxValue.
			currentValue = maxValue;
		}
	}

	@Override
	public final void updateDisplay() {
		getBody().playFinish();
	}

	@Override
	public final Text getNameText() {
		return nameText;
	}

	@Override
	protected final void onLoad() {
		super.onLoad();
		// Each load re-applies the 0.65 body scale after the base setup.
		body.setScale(0.65f);
	}

	@Override
	public synchronized final void dispose() {
		// Both steps catch their failures so dispose always runs to the end: the tile reset fails
		// silently, the base dispose with a log.
		try {
			setTileType((byte) 1);
		} catch (Exception e) {
		}

		try {
			super.dispose();
		} catch (Exception e) {
			Logger.error("Error", "Error", e);
		}
	}

	@Override
	public final synchronized void showAlert() {
		super.showAlert();
	}

	@Override
	public final synchronized void hideAlert() {
		super.hideAlert();
	}

	public final int getObjectId() {
		return objectId;
	}

	public final ArrayList<Integer> getIds() {
		return pendingIds;
	}

	/**
	 * Tries one step from the current tile, by default straight along direction. The path it plays
	 * is always [current, next].
	 */
	public void wander() {
		wandering = true;
		TileCoord position = getArea().position;
		TileCoord nextStep = addTiles(directionOffset(direction), position);
		ArrayList<TileCoord> path = new ArrayList<TileCoord>();
		path.add(position);

		// Clearing active makes the check below return at once.
		if (range == 0) {
			this.active = false;
		}

		try {
			if (!active) {
				wandering = false;
				return;
			}

			// While blocked, each call flips pauseChance between p and 100 - p: from 5 it becomes
			// 95, then 5 again.
			if (blocked) {
				pauseChance = 100 - pauseChance;
			}
			// A pause sets blocked and returns without playing a path, so no runnable calls wander
			// again from here.
			if (random.nextInt(100) <= pauseChance) {
				blocked = true;
				wandering = false;
				return;
			}

			boolean finished = false;
			boolean preferredDirection = false;

			while (!finished) {
				// Only on the first pass, about 6 draws in 100 replace the straight step with a
				// turned one and go round the loop again.
				if (random.nextInt(100) <= 5 && !preferredDirection) {
					preferredDirection = true;
					nextStep = pickNextStep(position);
					continue;
				}

				blocked = false;

				if (isWalkable(nextStep)) {
					if (!nextStep.sameAs(position)) {
						path.add(nextStep);
						if (nextStep != null && position != null) {
							playPath(path, new WanderRunnable(this));
						}
					}

					// Every branch that does not continue ends the loop, so the loop runs at most
					// twice.
					finished = true;
				} else {
					nextStep = pickNextStep(position);

					// pickNextStep returns the current tile when no neighbour is walkable; then
					// nothing plays and the chain stops.
					if (!nextStep.sameAs(position)) {
						path.add(nextStep);
						if (nextStep != null && position != null) {
							playPath(path, new RetryWanderRunnable(this));
						}
					}

					finished = true;
				}
			}
		} catch (Exception e) {
			Logger.error("NPC", e.toString());
			for (StackTraceElement element : e.getStackTrace()) {
				Logger.error("NPC", "\t" + element.toString());
			}
		}
	}

	/**
	 * Looks for a tile next to the NPC that the player can reach. The NPC's tile is its own or,
	 * during a walk, its current waypoint. The search starts at a diagonal neighbour and walks the
	 * ring of eight neighbours, switching axis whenever a step would go more than one tile from
	 * the NPC. It stops at a tile that is inside the bounds, not of type 2, and has a PathFinder
	 * path. If it gets back to start without a match, it returns start only when the player stands
	 * on it, and null otherwise.
	 */
	@Override
	public final TileCoord pickTarget() {
		Bounds mapBounds = new Bounds(TileCoord.origin, Game.instance.getLevel().getTileCount());
		TileCoord temp = area.position;
		if (getBody().getModifier() != null && getBody().getModifier() instanceof WaypointPathModifier) {
			if (((WaypointPathModifier) getBody().getModifier()).getCurrentWaypoint() == null) {
				getBody().reset();
			} else {
				temp = ((WaypointPathModifier) getBody().getModifier()).getCurrentWaypoint();
			}
		}

		TileCoord p;
		try {
			p = Game.instance.getLevel().getPlayer().getArea().position;
		} catch (Exception e) {
			p = null;
		}
		if (temp == null || p == null) {
			Logger.error("Error", "Null points! n = " + temp + "; p = " + p);
			return null;
		}
		// Each of dx and dy is -1 when the player is further along that axis, and 1 otherwise;
		// start subtracts them, so it lies on the player's side.
		int dx = p.x - temp.x > 0 ? -1 : 1;
		int dy = p.y - temp.y > 0 ? -1 : 1;
		TileCoord start = new TileCoord(temp.x + (-dx), temp.y + (-dy));
		boolean inverted = false;
		// When the player is not further along either axis, start moves two tiles along the larger
		// gap and that axis's step is reversed. For example, NPC (5,5) and player (2,4) give start
		// (6,4), which steps in y first.
		if (dx > 0 && dy > 0) {
			if (Math.abs(p.x - temp.x) > Math.abs(p.y - temp.y)) {
				inverted = false;
				start.x += 2;
				dx = -dx;
			} else {
				inverted = true;
				start.y += 2;
				dy = -dy;
			}
		} else {
			inverted = true;
		}

		TileCoord current = new TileCoord(start.x, start.y);
		boolean completed = false;
		// Trace with NPC (5,5) and player (9,7): start is (6,6), then (5,6), (4,6), (4,5), (4,4),
		// (5,4), (6,4), (6,5), and back to (6,6), covering all eight neighbours.
		while (!completed) {
			// The bounds are checked first, so the tiles array is only indexed for tiles inside
			// mapBounds.
			if (!mapBounds.contains(current) || Game.instance.getLevel().tiles[current.x][current.y].tileType == 2 || PathFinder.findPath(Game.instance.getLevel().getPlayer().getArea().position, current) == null) {
				if (inverted) {
					current.x += dx;
					if (Math.abs(current.x - temp.x) > 1) {
						current.x -= dx;
						current.y += dy;
						dx = -dx;
						inverted = false;
					}
				} else {
					current.y += dy;
					if (Math.abs(current.y - temp.y) > 1) {
						current.y -= dy;
						current.x += dx;
						dy = -dy;
						inverted = true;
					}
				}
				if (current.sameAs(start)) {
					return start.sameAs(p) ? start : null;
				}
				continue;
			} else {
				completed = true;
			}
		}

		return current;
	}

	@Override
	public String toString() {
		return "Name: " + (nameText != null ? nameText.getText() : super.toString()) + "; Object" + super.toString();
	}
}
