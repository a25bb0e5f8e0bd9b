/*
 * Represents one loaded level and drives switches between levels. The constructor registers the
 * new map with Game and applies the area data. It sizes the tile grid and camera from the bounds
 * that data set, attaches background sprites, then loads jobs, saved states, drops and the player;
 * a failure unregisters it. loadLevelWithCallback tears the current map down and covers the screen
 * with a loading dialog or fade overlay. It then registers a LevelTransitionTask with TextureCache
 * and starts a LevelLoadTask thread that builds the next map. onLoadFinished starts the wander
 * timer, restores the HUD and clears Game.levelLoading, which loadLevelWithCallback checks to
 * refuse a second switch.
 */
package calmevan.cc.level;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.alert.BuildingInfo;
import calmevan.cc.alert.CostData;
import calmevan.cc.alert.DropManager;
import calmevan.cc.alert.JobTable;
import calmevan.cc.areas.Area;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.area.AreaLoader;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.land.LandManager;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.ObjectContainer;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.objects.player.level.LevelData;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class GameMap {
	/**
	 * Indexed [x][y]. It is allocated from tileCount in the constructor and set to null by
	 * clearLevel, so readers must expect null once a switch starts.
	 */
	public MapTile[][] tiles;
	/**
	 * Overlay batches owned by MapTile's static helpers: pathBatch comes from highlightArea and
	 * gridBatch from drawHighlights. Each is detached before it is replaced.
	 */
	public SpriteBatch pathBatch;
	public SpriteBatch gridBatch;
	/**
	 * Package-private so MonsterWanderTask can end its pass once this is null.
	 */
	Timer wanderTimer;
	/**
	 * Used instead of loadingDialog when the next level shares a location with this one;
	 * DismissTransitionTask fades it out.
	 */
	FadeOverlay fadeOverlay = null;
	private TimerTask wanderTask;
	private final int levelId;
	private Integer extraLevelId;
	private final ObjectContainer objectManager = new ObjectContainer();
	/**
	 * Locked on its own monitor here and in MonsterWanderTask. getObjectsById hands out this live
	 * map, so callers must synchronize on it too.
	 */
	private final TreeMap<Integer, Npc> objectsById = new TreeMap<Integer, Npc>();
	private String mapName;
	private Point scrollBounds;
	private Point tileCount;
	private TileCoord startCell;
	private JobTable levelData;
	private PlayerCharacter player;
	private Point mapBounds;
	private boolean loaded;
	private Npc selectedEntity;
	/**
	 * Shown when the next level is in a new location; DismissTransitionTask dismisses it.
	 */
	LocationLoadingDialog loadingDialog = null;
	/**
	 * Kept for screen densities other than those matched in the constructor.
	 */
	private float zoomFactor = 1.5F;
	/**
	 * Ids of the map being left, shared by all instances. loadLevelWithCallback sets it, and
	 * isNewLevel reads it both there and in the next map's constructor, so both calls give the
	 * same answer.
	 */
	private static IntegerPair lastLevelKey = null;

	public GameMap(int levelId) throws Exception {
		this(levelId, null);
	}

	public GameMap(int levelId, Integer extraLevelId) throws Exception {
		// Set before setLevel; onLoadFinished clears it when the transition finishes.
		Game.levelLoading = true;
		this.extraLevelId = extraLevelId;
		this.levelId = levelId;
		// Computed against the same lastLevelKey the switch used, so location textures reload
		// exactly when the loading dialog was chosen.
		boolean newLocation = isNewLevel(levelId, extraLevelId);
		Game.instance.setLevel(this);

		if (newLocation) {
			TextureCache.loadLocation(levelId);
		}

		// applyArea must have set tileCount and mapBounds through the setters before returning
		// true, because the lines below read both.
		if (!AreaLoader.applyArea(levelId)) {
			Game.instance.setLevel((GameMap) null);
			Game.levelLoading = false;
			throw new Exception();
		} else {
			// Only the array is allocated here; its cells are left null.
			tiles = new MapTile[tileCount.x][tileCount.y];
			// loaded stays false while the background sprites attach.
			loaded = false;
			addBackgroundSprites();
			loaded = true;
			float scaleX = (float)Game.instance.getScreenSize().x / mapBounds.x;
			float scaleY = (float)Game.instance.getScreenSize().y / mapBounds.y;
			// Example: an 800x480 screen on a 2048x1536 map gives scales 0.39 and 0.31. The
			// larger, 0.39, is raised to the 0.5 floor, so the minimum zoom is 0.5.
			Tuning.minScale = Math.max(scaleX > scaleY ? scaleX : scaleY, 0.5F);
			Game.instance.getCamera().setZoomBounds(Tuning.minScale, Tuning.maxScale);
			DisplayMetrics metrics = new DisplayMetrics();
			Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Devices at medium density or below get 1.35 from an 800 px wide screen up, else 1.2.
			// High density gets 1.725, and other densities keep 1.5.
			if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				if (Game.instance.getScreenSize().x >= 800) {
					zoomFactor = 1.35f;
				} else {
					zoomFactor = 1.2f;
				}
			} else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
				zoomFactor = 1.725f;
			}

			// A Game zoomFactor of -1 means no stored zoom, so the per-device value is used.
			Game.instance.getCamera().setZoomFactorDirect(Game.instance.zoomFactor == -1 ? zoomFactor : Game.instance.zoomFactor);
			// Centers on the middle of the map first; the camera is centered on the player once
			// the player exists.
			Game.instance.getCamera().setCenterDirect(mapBounds.x / 2, mapBounds.y / 2);
			Game.instance.getCamera().setBoundsEnabled(true);
			Game.instance.getCamera().setBounds(0, mapBounds.x, 0, mapBounds.y);
			TextureCache.loadAtlas(Paths.animationDir + "effects/effects.jpg");

			// Any failure here is logged, unregisters the map, clears levelLoading and is rethrown,
			// skipping the level save below.
			try {
				levelData = new JobTable(levelId);
				PlayerSaveManager.applyBooleanStates(levelId);
				AreaLoader.loadArea(levelId);
				DropManager.load(levelId);
				Game.instance.runOnUiThread(new LevelReloadTask(this));
				// Falls back to cell (10, 10) when the area set no start cell.
				player = PlayerCharacter.getInstance(startCell != null ? startCell : new TileCoord(10, 10));
				// If the registry has no entry for the player's level, levelz is null, the next
				// line throws and the catch unregisters the map.
				LevelData levelz = LevelRegistry.getLevels().get((long) player.appearance.getLevel());
				player.appearance.setScoreToLevel(levelz.getExp());

				if (Game.instance.getWindowManager().getDefaultDisplay() != null) {
					Thread.sleep(100);
				}

				Game.instance.getCamera().setCenter(player.getBody().getX(), player.getBody().getY());
				TextureCache.notifyLoaded();

				// Quests are refreshed on every load after the first.
				if (!Game.instance.isFirstLoad()) {
					QuestManager.refreshQuests(false);
				}
			} catch (Exception e) {
				Logger.error("Error", "On load level:", e);
				Game.instance.setLevel((GameMap) null);
				Game.levelLoading = false;
				throw e;
			}

			// Reached only after a successful load, so a failed level is never stored as the saved
			// level.
			PlayerSaveData.getExistingInstance().queueProgressSave("game_level", levelId);
		}
	}

	// A level is new unless one of its ids matches the previously loaded level pair.
	private static boolean isNewLevel(int mainId, Integer extraId) {
		return lastLevelKey == null || (lastLevelKey.count != mainId && (extraId == null || lastLevelKey.count != extraId)) && (lastLevelKey.key == null || (lastLevelKey.key != mainId && (extraId == null || lastLevelKey.key != extraId)));
	}

	// Background is split into 512px tiles named "<map>_<row><column>.jpg".
	private void addBackgroundSprites() {
		if (mapBounds != null) {
			// Example: a 1300x900 map needs ceil(1300/512)=3 columns by ceil(900/512)=2 rows.
			// Column i=2, row j=1 loads "<map>_12.jpg" and sits at about x=1024, y=512.
			TextureRegion[][] textureRegion = new TextureRegion[(int) Math.ceil(mapBounds.x / (float) 512)][(int) Math.ceil(mapBounds.y / (float) 512)];

			for(int i = 0; i < textureRegion.length; i++) {
				for(int j = 0; j < textureRegion[i].length; j++) {
					// Reads mapName through Game's current level, which the constructor has
					// already set to this map.
					textureRegion[i][j] = TextureCache.getTextureRegion("back/" + Game.instance.getLevel().mapName + "_" + j + i + ".jpg");

					// Tiles with no texture are skipped, leaving a gap in the background.
					if (textureRegion[i][j] != null) {
						Sprite sprite = new Sprite(i * 512 + 0.1F, j * 512 + 0.1F, textureRegion[i][j]);
						sprite.setCullingEnabled(true);
						Game.instance.getMainScene().getChild(0).attachChild(sprite);
					}
				}
			}
		}
	}

	/**
	 * Cancels the wander task and timer first so no further passes are scheduled. It then empties
	 * the NPC map, disposes objects, and strips scene layers 0-4 and HUD layers 0-1 of handlers,
	 * modifiers, children and touch areas.
	 */
	private synchronized void clearLevel() {
		tiles = null;

		if (wanderTask != null) {
			wanderTask.cancel();
			wanderTask = null;
		}

		if (wanderTimer != null) {
			wanderTimer.cancel();
			wanderTimer = null;
		}

		synchronized (objectsById) {
			objectsById.clear();
		}

		levelData = null;
		player = null;

		// Each dispose must remove its object from the container, or this loop never ends.
		while (objectManager.getObjects().size() > 0) {
			objectManager.getObjects().get(0).dispose();
		}

		for(int i = 0; i < 5; i++) {
			Game.instance.getMainScene().getChild(i).clearUpdateHandlers();
			Game.instance.getMainScene().getChild(i).clearEntityModifiers();
			Game.instance.getMainScene().getChild(i).detachChildren();
		}

		Game.instance.getMainScene().clearTouchAreas();

		for(int i = 0; i < 2; i++) {
			Game.instance.getHud().getChild(i).clearUpdateHandlers();
			Game.instance.getHud().getChild(i).clearEntityModifiers();
			Game.instance.getHud().getChild(i).detachChildren();
		}

		Game.instance.getHud().clearTouchAreas();
		Game.instance.getObjectMap().clear();
	}

	public final void expandBounds(int extra) {
		// Example: extra 100 on a 2048x1536 map lets the camera range over -100..2148 by
		// -100..1636.
		Game.instance.getCamera().setBounds(-extra, mapBounds.x + extra, -extra, mapBounds.y + extra);
	}

	public final synchronized void loadLevelWithCallback(int newLevelId, Integer extraId, Runnable callback) {
		synchronized (DropItem.allDrops) {
			// Iterates over a copy so the loop stays valid even if dispose changes allDrops; the
			// list is cleared under the same lock.
			for(DropItem drop : new ArrayList<>(DropItem.allDrops)) {
				drop.dispose();
			}

			DropItem.allDrops.clear();
		}

		// Beyond disposing drops, nothing happens unless shouldRebuild and canShow are set and no
		// load is running: a quest's or level's window waiting behind the map shows first.
		if (QuestCompleteDialog.shouldRebuild && LevelUpDialog.canShow && !Game.levelLoading) {
			// Posted before the area lookup, so front windows close even when the target area is
			// unknown.
			Game.instance.runOnUiThread(new CloseWindowsTask(this));
			Game.levelLoading = true;
			Area area = AreaManager.getArea(newLevelId);

			if (area != null) {
				// Saves this level's object values before anything is torn down.
				PlayerSaveManager.saveObjectValues(levelId);

				try {
					WindowDialog2.dismissFront();
				} catch (Exception localException1) {}

				try {
					FightManager.getInstance().endFight();
				} catch (Exception localException1) {}

				Game.levelLoading = true;
				MapTile.clearHighlights();

				if (Game.instance.getLevel().gridBatch != null && Game.instance.getLevel().gridBatch != null) {
					Game.instance.getLevel().gridBatch.detachSelf();
				}

				Game.instance.getLevel().gridBatch = null;
				TextureCache.resetLoadState();
				Game.suspendInput();
				// Records the pair being left before isNewLevel runs, because isNewLevel compares
				// the target ids with it.
				lastLevelKey = new IntegerPair(Game.instance.getLevel().levelId, Game.instance.getLevel().extraLevelId);
				boolean newLocation = isNewLevel(newLevelId, extraId);

				// For a new location, a loading dialog names the area by replacing "@?" in the
				// translated template. For the same location, only a fade overlay is used.
				if (newLocation) {
					loadingDialog = new LocationLoadingDialog(LocaleManager.translate("LocationLoading").replace("@?", LocaleManager.translate(area.name)));
					loadingDialog.show();
				} else {
					fadeOverlay = new FadeOverlay();
				}

				HudManager.getInstance().hideHud();
				Game.suspendInput();
				Game.instance.setMode(newLevelId);
				// Teardown runs on the calling thread before the loader thread starts. Game then
				// holds no level until the new map's constructor registers itself.
				clearLevel();
				Game.instance.setLevel((GameMap) null);
				// Registered before the loader starts. LevelTransitionTask later calls
				// onLoadFinished on whichever map Game holds at that point.
				TextureCache.setPendingCallback(new LevelTransitionTask(this, newLocation, callback));
				Thread loadThread = new Thread(new LevelLoadTask(this, newLevelId, extraId));
				loadThread.start();
				// The exit button shows only when an extra level id is given.
				HudManager.getInstance().getExitButton().setVisibility(extraId != null ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	public final void setTileCount(Point size) {
		tileCount = size;
	}

	public final synchronized void loadStartLevel(Runnable callback) {
		loadLevelWithCallback(110, null, callback);
	}

	public final void setMapName(String name) {
		mapName = name;
	}

	public final void setSelectedEntity(Npc entity) {
		selectedEntity = entity;
	}

	public final void setStartCell(TileCoord coord) {
		startCell = coord;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final float getZoomFactor() {
		return zoomFactor;
	}

	public final synchronized void loadLevel(int newLevelId) {
		loadLevelWithCallback(newLevelId, null, null);
	}

	public final void setMapBounds(Point bounds) {
		mapBounds = bounds;
	}

	public final PlayerCharacter getPlayer() {
		return player;
	}

	public final void setScrollBounds(Point bounds) {
		scrollBounds = bounds;
	}

	public final Point getTileCount() {
		return tileCount;
	}

	/**
	 * Example: a 40x60 grid returns 60. Throws if tileCount was never set.
	 */
	public final int getMaxTileDimension() {
		return Math.max(tileCount.x, tileCount.y);
	}

	public final Point getScrollBounds() {
		return scrollBounds;
	}

	public final ObjectContainer getObjectManager() {
		return objectManager;
	}

	public final int getLevelId() {
		return levelId;
	}

	public final TreeMap<Integer, Npc> getObjectsById() {
		return objectsById;
	}

	public final JobTable getLevelData() {
		return levelData;
	}

	public final Npc getSelectedEntity() {
		return selectedEntity;
	}

	/**
	 * Holds the container's lock during the scan and returns the last BossObject it meets, or null
	 * when there is none.
	 */
	public final BossObject getBoss() {
		BossObject boss = null;
		objectManager.lock.lock();
		for (GameObject object : objectManager.getObjects()) {
			if (object instanceof BossObject) {
				boss = (BossObject) object;
			}
		}
		objectManager.lock.unlock();
		return boss;
	}

	public final Integer getExtraLevelId() {
		return extraLevelId;
	}

	/**
	 * Called through LevelTransitionTask on the newly built map. It clears Game.levelLoading so
	 * the next switch can start.
	 */
	public final void onLoadFinished() {
		startMonsterTimer();
		HudManager.getInstance().refreshHud();
		AdvisorManager.dismissIfHidden();

		if (SoundManager.isMusicEnabled()) {
			SoundManager.playBackgroundMusic();
		}

		HudManager.getInstance().showHud();
		Game.resumeInput();
		Game.levelLoading = false;

		// Level 2 restores unlocked ids and rebuilds each placed object's stats from
		// BuildingCatalog, then restores buildings. Other levels only hide the build hint.
		if (levelId == 2) {
			QuestManager.removeQuestNpcs();

			try {
				PlayerSaveManager.restoreUnlockedIds();

				synchronized (Game.instance.getObjectMap()) {
					for (Entry<Integer, ItemData> entry : Game.instance.getObjectMap().entrySet()) {
						if (BuildingCatalog.getCache().get(entry.getKey()) != null) {
							BuildingInfo building = BuildingCatalog.getCache().get(entry.getKey());

							// Prices and the requirement come from cost level 1. A missing level 1
							// throws here and is skipped without stopping the fields below.
							try {
								entry.getValue().stats.costMoney = building.getLevels().get(1).getMoney1();
								entry.getValue().stats.costGold = building.getLevels().get(1).getMoney2();
								entry.getValue().stats.levelRequirement = building.getLevels().get(1).getResource1();
							} catch (Exception localException) {}

							try {
								// Example: a building with cost levels 1, 2 and 3 gets three
								// unlockLevels entries and maxLevel 3.
								for (Entry<Integer, CostData> level : building.getLevels().entrySet()) {
									entry.getValue().stats.unlockLevels.put(level.getKey(), level.getValue().getMinLevel());
								}
							} catch (Exception localException) {}

							entry.getValue().stats.deleteMoney = building.deleteMoney;
							entry.getValue().stats.moveMoney = building.moveMoney;
							entry.getValue().stats.stage = building.tier;
							entry.getValue().stats.countsByKind = building.statBonuses;
							entry.getValue().stats.countsByType = building.tattooBonuses;
							entry.getValue().stats.level = building.cost;
							entry.getValue().stats.maxLevel = building.getLevels().size();
						}
					}
				}
			} catch (Exception ex) {
				Logger.debug("DD", "ERROR", ex);
			}

			try {
				PlayerSaveManager.restoreBuildings();
			} catch (Exception ex) {
				Logger.debug("DD", "ERROR", ex);
			}

			Game.instance.runOnUiThread(new ShowHudTask(this));
		} else {
			Game.instance.runOnUiThread(new HideHudTask(this));
		}

		if (levelId == 2) {
			// LandManager is set up only after the stats and buildings above are restored.
			LandManager.init();
			LandManager.refreshTiles();
		}

		Game.resumeInput();
	}

	/**
	 * Freezes the level without unloading it. NPC bodies reset and talks end under the NPC map's
	 * lock, hidden personages are cleared under the container lock, then any fight ends.
	 */
	public final void stopLevelUpdates() {
		synchronized (objectsById) {
			for (Entry<Integer, Npc> entry : objectsById.entrySet()) {
				entry.getValue().getBody().reset();
				entry.getValue().endTalk();
			}
		}

		objectManager.lock.lock();

		for(GameObject object : objectManager.getObjects()) {
			if (object instanceof Personage) {
				((Personage) object).clearHidden();
			}
		}

		objectManager.lock.unlock();

		try {
			FightManager.getInstance().endFight();
		} catch (Exception localException1) {}

		if (wanderTimer != null) {
			wanderTimer.cancel();
		}

		// A null wanderTimer makes a running MonsterWanderTask leave its pass at the next NPC.
		wanderTimer = null;
	}

	public final void startMonsterTimer() {
		wanderTimer = new Timer();
		wanderTask = new MonsterWanderTask(this);
		// The first pass runs at once, then one follows every 1000 ms.
		wanderTimer.scheduleAtFixedRate(wanderTask, 0L, 1000L);
	}
}
