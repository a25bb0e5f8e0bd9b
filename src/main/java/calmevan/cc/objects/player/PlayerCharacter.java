package calmevan.cc.objects.player;

import android.graphics.Point;

import java.util.ArrayList;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.MapObject;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.fonts.FontManager;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Depicts the player character.
 */
public final class PlayerCharacter extends MapObject {
	/**
	 * Holds character singleton instance.
	 */
	private static PlayerCharacter instance;
	private int maxSteps = 300;
	private int stepSize = 1;
	private int maxSearchNodes = 300;
	public boolean isMoving = false;
	public boolean following = false;
	/**
	 * Holds active movement thread.
	 */
	Thread moveThread = null;
	/**
	 * Holds the item manager.
	 */
	private ItemManager queue;
	/**
	 * Holds a target marker.
	 */
	Sprite targetMarker;
	/**
	 * Holds the fill of the progress bar shown above the character.
	 */
	private Sprite progressFill;

	{
		queue = new ItemManager();
	}

	/**
	 * Stores the player data.
	 */
	public PlayerData appearance = new PlayerData();

	/**
	 * Creates the character.
	 *
	 * @param startPoint initial character position
	 */
	private PlayerCharacter(TileCoord startPoint) {
		super(new Bounds(startPoint, new Point(1, 1)), "player/player_man");
	}

	/**
	 * Creates, initializes and caches the character instance.
	 *
	 * @param startPoint initial character position
	 * @return a player character instance
	 */
	public static PlayerCharacter getInstance(TileCoord startPoint) {
		// startPoint reaches the constructor only on the first call; later calls reuse the
		// instance.
		if (instance == null) {
			instance = new PlayerCharacter(startPoint);
		}
		// Every call, not only the first, moves the instance to startPoint and runs onLoad again.
		instance.area.position = startPoint;
		instance.onLoad();
		return instance;
	}

	/**
	 * Copies the first two points of the path into the head list and keeps only the last five
	 * points in the path.
	 *
	 * @param path a path, may be null
	 * @param head the list receiving the first two points
	 */
	static void copyHeadAndTrim(ArrayList path, ArrayList head) {
		if (path != null) {
			// The path must hold at least two points, and the head is copied before trimming. For
			// eight points, the first two go to head and the first three are removed, leaving the
			// last five.
			head.add((TileCoord) path.get(0));
			head.add((TileCoord) path.get(1));
			if (path.size() > 5) {
				int size = path.size();
				for (int i = 0; i < size - 5; i++) {
					path.remove(0);
				}
			}
		}
	}

	/**
	 * Forgets the active movement thread.
	 *
	 * @param character the character
	 */
	static void clearMoveThread(PlayerCharacter character) {
		character.moveThread = null;
	}

	/**
	 * Sets the width of the progress bar fill.
	 *
	 * @param perc progress value
	 */
	public final void setProgress(float perc) {
		if (progressFill != null) {
			// perc is a fraction of the full width: 0.5 gives 29.05 and 1 gives 58.1. Nothing
			// happens until createIcon has made the fill.
			progressFill.setWidth(58.1f * perc);
		}
	}

	/**
	 * @see calmevan.cc.objects.MapObject#moveTo(int, int)
	 */
	@Override
	public final void moveTo(int x, int y) {
		super.moveTo(x, y);
		if (targetMarker != null) {
			// The marker follows the object, offset by (-14, -9).
			targetMarker.setPosition(x - 14, y - 9);
		}
	}

	public final void moveTo(Runnable readyCallback, PlayerSlot slot) {
		getBody().playAttack(readyCallback, slot);
	}

	/**
	 * Moves character along the specified path.
	 *
	 * @param path        a path to move along
	 * @param moveSuccess successful callback
	 */
	@Override
	public final synchronized void playPath(ArrayList<TileCoord> path, Runnable moveSuccess) {
		ResultCallback moveFailure = new ResultCallback(this);
		getBody().playPath(path, moveFailure, moveSuccess);
	}

	/**
	 * Moves character to a specified grid point.
	 *
	 * @param callback pass a callback that will be called after moveto is completed
	 * @param location the target tile
	 */
	public final void moveToCell(TileCoord location, Runnable callback) {

		// ignore targets outside the level
		if (location == null ||
				area == null ||
				area.position == null ||
				location == null ||
				location.x >= Game.instance.getLevel().getTileCount().x ||
				location.y >= Game.instance.getLevel().getTileCount().y ||
				location.x < 0 || location.y < 0) {
			// A rejected target returns without running the callback.
			return;
		}
		// wraps the callback for the move task
		Runnable resetCameraTask = new CameraResetTask(this, callback);
		// already standing on the target
		if (location.x == area.position.x && location.y == area.position.y && callback != null) {
			// The callback runs on the caller's thread. With a null callback, a same-tile target
			// falls through to the checks below.
			callback.run();
			return;
		}
		// tiles of type 2 are not entered
		if (Game.instance.getLevel().tiles[location.x][location.y].tileType == 2) {
			// AreaLoader marks object tiles with type 2. Such a target returns without running the
			// callback.
			return;
		}
		if (moveThread != null) {
			// Only one path move runs at a time. The previous thread is interrupted, not joined,
			// before the new one starts.
			moveThread.interrupt();
		}
		moveThread = new Thread(new PathMoveTask(this, location, resetCameraTask));
		moveThread.start();
	}

	/**
	 * @see calmevan.cc.objects.MapObject#setSelected(boolean)
	 */
	@Override
	public final void setSelected(boolean gender) {
		// save selection to user progress
		super.setSelected(gender);
		appearance.male = gender;
		// true selects "player/player_man" and false "player/player_woman"; the flag is saved
		// under "male".
		PlayerSaveData.getExistingInstance().queueProgressSave("male", appearance.male);
		// reload character image
		dispose();
		imageName = "player/player_" + (appearance.male ? "" : "wo") + "man";
		onLoad();
	}

	/**
	 * @see calmevan.cc.objects.MapObject#createIcon()
	 */
	@Override
	protected final Sprite createIcon() {
		// create the icon frame
		Sprite progressFrame = new Sprite(10, 0,
				TextureCache.getRegion("other/common/progress_bar/progress_bar_back.png"));
		progressFrame.setHeight(progressFrame.getHeight() * .6f);
		progressFrame.setWidth(progressFrame.getWidth() * .7f);
		// Building the icon also sets the object's y offset to -40.
		offset.y = -40;
		ChangeableText caption = Game.instance.getResourceLoader().createText("NPCName",
				LocaleManager.translate("quest_icon_progress"));
		FontManager.centerText(caption, progressFrame.getWidth() / 2f - caption.getWidthScaled() / 2f,
				-13);
		progressFill = new Sprite(2.0f, 1.2f,
				TextureCache.getRegion("other/common/progress_bar/progress_bar_fill.png"));
		progressFill.setHeight(progressFill.getHeight() * .6f);
		// The fill starts empty, and setProgress widens it.
		progressFill.setWidth(0);
		progressFrame.attachChild(caption);
		progressFrame.attachChild(progressFill);
		return progressFrame;
	}

	/**
	 * Gets the item manager of the character.
	 *
	 * @return the item manager
	 */
	public final ItemManager getItemManager() {
		return queue;
	}

	/**
	 * Adds a target marker to the scene after image load.
	 */
	@Override
	protected final void onLoad() {
		super.onLoad();
		// add tile marker
		TextureRegion markerRegion = TextureCache.getRegion(Paths.otherDir +
				"common/target_under_pers.png");
		if (markerRegion != null) {
			targetMarker = new Sprite(0, 0, markerRegion);
			// Each onLoad creates and attaches a new marker; dispose detaches the one held last.
			Game.instance.getMainScene().getChild(1).attachChild(targetMarker);
			// This is called after the marker exists so that the overriding moveTo places the
			// marker too.
			moveToPoint(area.position.toIsoGrid().toScreenPoint());
		}
		body.setScale(.72f);
	}

	/**
	 * @see MapObject#dispose()
	 */
	@Override
	public final synchronized void dispose() {
		super.dispose();
		if (targetMarker != null) {
			targetMarker.detachSelf();
		}
	}
}
