/*
 * Hosts the game as an AndEngine activity: it builds the engine, camera and HUD, turns raw scene
 * touches into taps, drags, scrolls and pinch zooms, and drives saving, pausing and teardown
 * through the Android lifecycle. Static state (instance, inputBlocked, levelLoading) is shared
 * with the rest of the game. suspendInput and resumeInput gate touches and the HUD, and
 * resumeInput only takes effect once loadLevel has cleared levelLoading. Background work goes to a
 * looper thread started in the constructor, timed work goes to taskPool, and UI changes are posted
 * to the UI thread as small task objects. onStop pauses music, the timer and the worker, and
 * onDestroy resets the static registries so a later activity in the same process does not inherit
 * their contents.
 */
package calmevan.cc.game;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;
import com.elravo.gistat2.GIStat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import com.calmevan.social.SocialUtils;
import com.calmevan.social.advertisment.AdTracker;
import com.calmevan.social.advertisment.offer.OfferManager;

import calmevan.cc.advisor.AdvisorConfirmDialog;
import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.alert.DropManager;
import calmevan.cc.alert.JobTypeRegistry;
import calmevan.cc.area.AreaLoader;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.billing.BillingManager;
import calmevan.cc.billing.ObserverRegistry;
import calmevan.cc.bubble.PhraseBank;
import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;
import calmevan.cc.config.Tuning;
import calmevan.cc.hud.FightManager;
import calmevan.cc.hudactions.PanelRegistry;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.JobsCenterWindow;
import calmevan.cc.huds.dialogs.PromoWindow;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.huds.bank.BankWindow;
import calmevan.cc.huds.bank.PurchaseWindow;
import calmevan.cc.huds.buildmenu.BuildingData;
import calmevan.cc.huds.dailybonus.DailyGiftHud;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.profile.ProfileHud;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.crimestory.huds.objects.SettingsWindow;
import calmevan.cc.land.BonusManager;
import calmevan.cc.level.GameMap;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.news.NewsManager;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.BonusObject;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.SpriteObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.animation.Effect;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.service.CrashStore;
import calmevan.cc.service.ServiceMain;
import calmevan.shop.ShopCatalog;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.LooperThread;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectCopier;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.ScreenTransition;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.fonts.FontManager;
import calmevan.cc.utils.timer.GameTimer;
import calmevan.cc.utils.timer.HudTimer;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Game extends BaseGameActivity implements SensorEventListener, IOnSceneTouchListener,
		IPinchZoomDetectorListener, IScrollDetectorListener {
	/**
	 * Set in the constructor to the most recently constructed activity, and other classes reach
	 * the game through it; onDestroy does not clear it.
	 */
	public static Game instance;
	public static boolean introEnabled = true;
	/**
	 * While true, onSceneTouchEvent ignores every touch and returns true. suspendInput and
	 * handleStartBackground set it; resumeInput and resumeAfterLoad clear it.
	 */
	private static boolean inputBlocked = false;
	/**
	 * Starts true, so resumeInput does nothing until loadLevel sets this to false just before its
	 * own final resumeInput call.
	 */
	public static boolean levelLoading = true;
	/**
	 * A single static 32 KiB (32768-byte) buffer, shared by every user of the class.
	 */
	public static byte[] ioBuffer = new byte[32 * 1024];
	private FontManager resourceLoader;
	ScreenCapture screenCapture;
	View pauseView;
	ServiceMain serviceMain;
	CrashStore serviceHelper;
	private BillingManager billingManager;
	public RelativeLayout rootLayout;
	SensorManager sensorManager;
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	private ActivityManager activityManager;
	public long gameTime;
	public LayoutInflater layoutInflater;
	public Preloader preloader;
	private GameMap level;
	Scene mainScene;
	private Point screenSize;
	SmoothCamera camera;
	private HUD hud;
	private SurfaceScrollDetector scrollDetector;
	PinchZoomDetector pinchZoomDetector;
	private float pinchZoomStartedCameraZoomFactor;
	TextureCache audioManager;
	int mode;
	/**
	 * A TreeMap, so iterating the returned map visits entries in ascending integer key order.
	 */
	private final Map<Integer, ItemData> objectMap = new TreeMap<Integer, ItemData>();
	private boolean engineCreated = false;
	boolean exitGame = false;
	/**
	 * Keeps bindService and unbindService from running twice in a row. doBindService sets it and
	 * unbindGameService clears it.
	 */
	private boolean mIsBound = false;
	private boolean scrollActive = false;
	private boolean firstLoad = true;
	public int saveSlot = 0;
	private boolean resumed = false;
	/**
	 * Camera zoom as of the last accepted pinch step. It starts at 1.5 and is rewritten in
	 * onPinchZoom.
	 */
	public float zoomFactor = 1.5f;
	public boolean inBackground = false;
	public long startTime = -1;
	public long uiThreadId;
	/**
	 * The sprite picked on press. Move and release events are routed to it only while it is the
	 * same object as dragEntity.
	 */
	private ContractSprite selectedEntity = null;
	private ContractSprite dragEntity = null;
	private boolean skip = false;
	/**
	 * A copy of the press event. It is replayed on the first real move so the scroll or sprite
	 * drag starts from the press point, not from the point where the finger first passed the
	 * 15-pixel threshold.
	 */
	private TouchEvent savedEvent = null;
	/**
	 * True from a press until its release. A release that arrives without it is rejected by
	 * returning false.
	 */
	private boolean singleTouchOnPress = false;
	/**
	 * Set by the first move past the threshold. On release it decides whether the gesture ends a
	 * scroll or counts as a tap.
	 */
	private boolean scrolledTruly = false;
	private boolean longTouch = false;
	/**
	 * Latched when a second pointer shows up during a press and cleared on release. While it is
	 * set, touches go only to the pinch detector.
	 */
	private boolean pinchZoom = false;
	/**
	 * Object under the press point. It is looked up once on ACTION_DOWN and reused by the move and
	 * release of the same gesture.
	 */
	private GameObject objsBeforeScrolled = null;
	private GameObject areaTouchedPrev = null;
	private Point savedCoords = null;
	private ServiceConnection mConnection = new GameServiceConnection(this);
	private SurfaceHolder.Callback cb = new LogoVideoCallback(this);
	GameTimer taskPool;
	private HudTimer actionStack;
	LooperThread background;

	/**
	 * Starts the worker looper thread during construction, so postToWorker can be used from the
	 * first lifecycle callback onward.
	 */
	public Game() {
		instance = this;
		startTime = System.currentTimeMillis();
		taskPool = new GameTimer();
		actionStack = new HudTimer();
		background = new LooperThread();
		background.start();
	}

	void unbindGameService() {
		if (mIsBound && mConnection != null) {
			unbindService(mConnection);
			mIsBound = false;
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the caller must be on a looper
	 * thread, normally the UI thread. The check runs about 100 ms later.
	 */
	final void scheduleDelayedCheck() {
		new Handler().postDelayed(new LoadingCheckTask(this), 100);
	}

	/** Returns the topmost touchable object under the given point, or null. */
	private synchronized GameObject findObjectAt(Point point) {
		// Returns null unless the point, the level, its object manager and its object list are all
		// present.
		if (point != null && level != null && level.getObjectManager() != null
				&& level.getObjectManager().getObjects() != null) {
			// The lock is held while the shared list is flipped in place, so other holders of the
			// lock never see it in reversed order.
			level.getObjectManager().lock.lock();
			try {
			// iterate from the topmost object down
			Collections.reverse(level.getObjectManager().getObjects());
			Iterator<GameObject> iterator = level.getObjectManager().getObjects().iterator();
			GameObject object;
			// Skips the player, objects that do not contain the point, and objects that are
			// neither BuildingData nor BonusObject unless JobsCenterWindow reports pending
			// requirements for them. The first object that survives these checks is returned.
			do {
				if (!iterator.hasNext()) {
					// Every exit flips the list back before unlocking. Otherwise the draw order
					// and every other reader would see the objects reversed.
					Collections.reverse(level.getObjectManager().getObjects());
					level.getObjectManager().lock.unlock();
					return null;
				}
				object = iterator.next();
			} while (object instanceof PlayerCharacter || !object.containsPoint(point)
					|| !(object instanceof BuildingData) && !(object instanceof BonusObject)
					&& !JobsCenterWindow.hasPendingRequirements(object));
			// Example: a list [A, B, C] is scanned as C, B, A; if B is the hit, the list is
			// restored to [A, B, C] and B is returned.
			Collections.reverse(level.getObjectManager().getObjects());
			level.getObjectManager().lock.unlock();
			return object;
			} catch (RuntimeException e) {
				// On a runtime exception the order is restored and the lock released before
				// rethrowing, so the lock is never left held.
				Collections.reverse(level.getObjectManager().getObjects());
				level.getObjectManager().lock.unlock();
				throw e;
			}
		}
		return null;
	}

	/** Deletes the contents of the cache directory without recursion. */
	void clearCache() {
		File cacheDir = getCacheDir();
		if (cacheDir != null && cacheDir.isDirectory()) {
			try {
				// The list is used as a stack, and the last element is always handled first.
				ArrayList<File> list = new ArrayList<File>();
				File[] files = cacheDir.listFiles();
				for (File file : files) {
					list.add(file);
				}
				while (list.size() > 0) {
					File file = list.get(list.size() - 1);
					if (file.isDirectory()) {
						// a non-empty directory stays on the list until its children are gone
						if (!file.delete()) {
							File[] children = file.listFiles();
							if (children.length != 0) {
								for (File child : children) {
									list.add(child);
								}
							}
							continue;
						}
						list.remove(list.size() - 1);
						continue;
					}
					file.delete();
					list.remove(list.size() - 1);
				}
				return;
			} catch (Exception e) {
				Logger.error("Cache", "Failed to clean the cache");
			}
		}
	}

	/**
	 * Blocks scene touches and the HUD unconditionally, even while a level is loading.
	 */
	public static void suspendInput() {
		inputBlocked = true;
		HudManager.disableHud();
	}

	/** Mirrors handleStartBackground once the time away is applied: input and the HUD come back. */
	static void resumeAfterLoad(Game game) {
		// The Game argument is not used; this clears the block regardless of levelLoading.
		inputBlocked = false;
		HudManager.enableHud();
	}

	public static void resumeInput() {
		// During loading this leaves input blocked, so a stray resume cannot unlock the screen
		// before loadLevel finishes.
		if (!levelLoading) {
			inputBlocked = false;
			HudManager.enableHud();
		}
	}

	final void doBindService() {
		// The flag is set at once, so a second call before the connection callback cannot bind a
		// second time.
		if (!mIsBound) {
			bindService(new Intent(this, ServiceMain.class), mConnection,
					Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}
	}

	public final void enableSkip() {
		skip = true;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void registerSensors(SensorEventListener list) {
		// Registers the listener for both the accelerometer and the gyroscope at game rate.
		// unregisterSensors removes it from all sensors at once.
		sensorManager.registerListener(list,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(list, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public final void postToWorker(Runnable runnable) {
		background.post(runnable);
	}

	public final void setBillingManager(BillingManager billingManager) {
		this.billingManager = billingManager;
	}

	public final void setLevel(GameMap level) {
		this.level = level;
	}

	public final void setDragTarget(ContractSprite dragEntity) {
		this.dragEntity = dragEntity;
	}

	public final void applyZoomMode(boolean flag) {
		// true jumps to Tuning.maxScale and shows the zoom-out icon; false jumps to
		// Tuning.minScale and shows the zoom-in icon.
		if (flag) {
			camera.setZoomFactor(Tuning.maxScale);
			SettingsWindow.getSettingsToggleIcon().setImageResource(R.drawable.set_icons_zoom_out);
		} else {
			camera.setZoomFactor(Tuning.minScale);
			SettingsWindow.getSettingsToggleIcon().setImageResource(R.drawable.set_icons_zoom_in);
		}
	}

	public final void unregisterSensors(SensorEventListener list) {
		sensorManager.unregisterListener(list);
	}

	public final boolean isSkipTouch() {
		return skip;
	}

	public final ContractSprite getDragTarget() {
		return dragEntity;
	}

	public final void pauseGame() {
		// Runs the full onPause path, saving the player, stopping music and level updates and
		// suspending stats, before the surface is hidden on the UI thread.
		onPause();
		instance.runOnUiThread(new HideSurfaceTask(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dispatched;
		// Back and Home are always consumed. All other keys go to the default dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) ||
				(event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
			// Acts only on key release, only while no exit prompt is open and only after the
			// preloader is gone.
			if (event.getAction() == KeyEvent.ACTION_UP && !exitGame
					&& Preloader.instance == null) {
				// Queued HUD actions take priority: Back advances the next one instead of offering
				// to quit.
				if (HudTimer.queueSize() > 0) {
					actionStack.advanceNext();
					resumeInput();
				} else {
					new AdvisorConfirmDialog(LocaleManager.translate("MenuExitHint"), LocaleManager.translate("AreYouSureExit"),
							LocaleManager.translate("Yes"), LocaleManager.translate("No"),
							new ExitTask(this), new ExitCancelTask(this));
					// Marks the exit prompt as open so further Back presses are ignored while it
					// is shown.
					exitGame = true;
				}
			}
			dispatched = true;
		} else {
			dispatched = super.dispatchKeyEvent(event);
		}
		return dispatched;
	}

	public final void resumeGame() {
		// The surface is shown via the UI thread first, then onResume runs on the caller's thread;
		// its exceptions are only logged.
		instance.runOnUiThread(new ShowSurfaceTask(this));
		try {
			onResume();
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
	}

	public final Preloader getPreloader() {
		return preloader;
	}

	public final void runGameInit() {
		new Thread(new GameInitTask(this)).run();
	}

	public final void callSuperPause() {
		super.onPause();
	}

	public final void callSuperResume() {
		super.onResume();
	}

	public final void loadLevel() {
		// Player state is synced and the panels refreshed only on the first level load of this
		// activity.
		if (firstLoad) {
			PlayerSaveManager.syncPlayerState();
			HudManager.refreshPanels();
			firstLoad = false;
		}
		runOnUiThread(new InstallOfferTask(this));
		try {
			// Blocks the calling thread for 1.5 s after posting the offer task, before the
			// preloader is dismissed. Preloader.instance must still be set at that point.
			Thread.sleep(1500);
		} catch (InterruptedException e3) {
			Logger.error("Error", e3.toString(), e3);
		}
		Preloader.instance.dismiss();
		Preloader.instance = null;
		instance.level.onLoadFinished();
		if (instance.level.getPlayer().appearance.getTutorialStep() < 3L) {
			suspendInput();
		}
		// A player without a unique code is registered with the social service on this load.
		if (level.getPlayer().appearance.getUniqueCode() == null)
			SocialUtils.register();
		if (introEnabled) {
			postToWorker(new GameModeLauncher(this));
		}
		SocialUtils.requestBonus();
		OfferManager.init();
		MarketManager.loadSales();
		preloader = null;
		new Thread(new HudRefreshTask(this)).start();
		try {
			// The save slot is passed as the amount of time to advance, and any failure here is
			// ignored.
			BonusManager.advanceTime((long) saveSlot);
		} catch (Exception e2) {
		}
		try {
			QuestManager.unlockAreas();
		} catch (Exception e2) {
			Log.e("Error", "On load level:", e2);
		}
		// Must come before resumeInput; while levelLoading is true, resumeInput leaves input
		// blocked.
		levelLoading = false;
		resumeInput();
	}

	public final FontManager getResourceLoader() {
		return resourceLoader;
	}

	public final GameTimer getTaskPool() {
		return taskPool;
	}

	public final SmoothCamera getCamera() {
		return camera;
	}

	public final HUD getHud() {
		return hud;
	}

	public final GameMap getLevel() {
		return level;
	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The loop over running processes computes a comparison and discards it.
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
			info.processName.equals(getPackageName());
		}
		// Input stays blocked from creation until loadLevel releases it.
		suspendInput();
		// The save store is created here, so the getExistingInstance call that follows has an
		// instance to return.
		PlayerSaveData.getInstance(this);
		PlayerSaveManager.database = PlayerSaveData.getExistingInstance();
		mediaPlayer = new MediaPlayer();
		this.surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(cb);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The video surface renders into a 200x150 buffer, which is stretched to the full-screen
		// layout it is added with below.
		surfaceView.getHolder().setFixedSize(200, 150);
		// Drawn above the engine's view with a translucent format, so it overlays the game while
		// shown.
		surfaceView.setZOrderOnTop(true);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		surfaceView.setOnClickListener(new PreloaderClickListener(this));
		// The surface view is added only after super.onCreate, so it sits over the content set up
		// during the base activity's creation.
		super.onCreate(savedInstanceState);
		resourceLoader = new FontManager();
		addContentView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		preloader = new Preloader(this);
		startService(new Intent(this, ServiceMain.class));
		CacheManager2.open();
	}

	@Override
	public void onDestroy() {
		// Each cleanup step has its own try block, so a failure in one does not skip the steps
		// after it.
		try {
			billingManager.dispose();
		} catch (Exception ie) {
		}
		try {
			if (serviceMain != null)
				unbindGameService();
		} catch (Exception e) {
		}
		try {
			SoundManager.releaseAll();
		} catch (Exception e) {
		}
		try {
			CacheManager2.close();
			TextureCache.unloadAll();
		} catch (Exception excirst) {
			Logger.error("Error", excirst.toString(), excirst);
		}
		try {
			// Static fields outlive the activity within the same process. Resetting them here
			// keeps a newly created activity from seeing queues, caches and singletons left by
			// this one.
			Preloader.instance = null;
			PhoneManager.reset();
			HudManager.reset();
			FightManager.reset();
			calmevan.cc.fighting.FightManager.reset();
			AdTracker.resetInstance();
			JobTypeRegistry.reset();
			NewsManager.reset();
			AreaManager.clearCache();
			Preloader.size = null;
			PanelRegistry.clear();
			HudTimer.reset();
			DropItem.reset();
			ScreenTransition.enableAnimations();
			SoundManager.resetAudio();
			TextureCache.resetCaches();
			MarketManager.reset();
			PhraseBank.clear();
			AlertManager.reset();
			LevelUpDialog.resetQueue();
			LevelRegistry.clear();
			Effect.clearCache();
			ArtifactRegistry.clearAll();
			AreaLoader.reset();
			LocaleManager.releaseDatabase();
			BuildingCatalog.reset();
			DropManager.reset();
			BankWindow.resetQueue();
			PurchaseWindow.resetQueue();
			DailyGiftHud.resetQueue();
			MarketWindow.resetQueue();
			MapWindow.instance = null;
			ProfileHud.instance = null;
			PromoWindow.instance = null;
			SexSelectDialog.resetQueue();
			JobsCenterWindow.resetQueue();
			QuestCompleteDialog.resetQueue();
			QuestPanel.resetQueue();
			WindowDialog2.resetQueue();
			ShopCatalog.reset();
		} catch (Exception excirst) {
		}
		try {
			// The save store is closed after the static resets, which comes after the last save
			// made by onPause.
			PlayerSaveData.getExistingInstance().close();
		} catch (Exception e) {
		}
		try {
			super.onDestroy();
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public Engine onLoadEngine() {
		// The engine and camera are built once; later calls return the same engine.
		if (!engineCreated) {
			getResources().getDisplayMetrics();
			// Width is forced to the longer display side and height to the shorter one, for
			// landscape. On releases containing 3.0 or 3.1 the height is cut to 94%; for example,
			// 1280x800 becomes 1280x752.
			if (Build.VERSION.RELEASE.contains("3.0") || Build.VERSION.RELEASE.contains("3.1"))
				screenSize = new Point(
						Math.max(getWindowManager().getDefaultDisplay().getWidth(),
								getWindowManager().getDefaultDisplay().getHeight()),
						(int) (Math.min(getWindowManager().getDefaultDisplay().getWidth(),
								getWindowManager().getDefaultDisplay().getHeight()) * 0.94));
			else
				screenSize = new Point(
						Math.max(getWindowManager().getDefaultDisplay().getWidth(),
								getWindowManager().getDefaultDisplay().getHeight()),
						Math.min(getWindowManager().getDefaultDisplay().getWidth(),
								getWindowManager().getDefaultDisplay().getHeight()));

			// The camera starts at the origin and covers the screen. Its smooth moves are capped
			// at 1000 units per second on each axis and its zoom changes at 2.5 per second.
			camera = new SmoothCamera(0, 0, screenSize.x, screenSize.y, 1000, 1000, 2.5f);

			hud = new HUD();
			for (int i = 0; i < 2; i++) {
				hud.attachChild(new Entity());
			}
			// HUD touch binding keeps a touch area bound to a pressed HUD element for the rest of
			// that gesture.
			hud.setTouchAreaBindingEnabled(true);

			camera.setHUD(hud);// Включение худ в камеру

			final EngineOptions engineOptions = new EngineOptions(true,
					EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera);

			engineOptions.setNeedsSound(true).setNeedsMusic(true);
			// Vertex buffer objects are turned off for rendering.
			engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
			mEngine = new Engine(engineOptions);
			engineCreated = true;
		}
		return this.mEngine;
	}

	@Override
	public void onLoadResources() {
	}

	@Override
	public Scene onLoadScene() {
		// The scene is built with five layers on a black background, and the activity receives all
		// scene touches.
		this.mainScene = new Scene(5);
		this.mainScene.setBackground(new ColorBackground(0, 0, 0));
		this.mainScene.setOnSceneTouchListener(this);
		this.mainScene.setTouchAreaBindingEnabled(true);
		// Area touches are tried front to back, so the topmost touch area gets the first chance to
		// claim a touch.
		this.mainScene.setOnAreaTouchTraversalFrontToBack();
		scrollDetector = new SurfaceScrollDetector(this);
		return this.mainScene;
	}

	@Override
	public void onPause() {
		try {
			// Saves before level updates stop. A missing level skips the save, and save errors are
			// ignored.
			if (level != null)
				PlayerSaveManager.savePlayerState(level.getLevelId());
		} catch (Exception e) {
		}
		SoundManager.stopMusic();
		try {
			level.stopLevelUpdates();
		} catch (Exception e) {
		}
		inBackground = true;
		try {
			GIStat.suspend();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent,
			float pZoomFactor) {
		// The candidate zoom is the zoom at gesture start times the gesture factor; steps outside
		// Tuning's range are dropped. Example: 1.5 at start and a gesture factor of 1.2 gives 1.8.
		if (Tuning.isInScaleRange(pinchZoomStartedCameraZoomFactor * pZoomFactor)) {
			// The direct setter applies the zoom at once while the fingers move.
			// onPinchZoomFinished uses the smooth setter.
			camera.setZoomFactorDirect(pinchZoomStartedCameraZoomFactor * pZoomFactor);
			zoomFactor = camera.getZoomFactor();
			// keep icons at a constant on-screen size
			if (level.getLevelId() == 2) {
				for (ContractSprite s : ObjectUtils.getTypedObjects()) {
					if (s.getIcon() != null && s.isIconAttached()) {
						Point oldSize = s.getIcon().getSize();
						// Scaling by the inverse zoom keeps icons the same size on screen; at zoom
						// 1.8 the scale is about 0.556.
						s.getIcon().setScale(1 / (pinchZoomStartedCameraZoomFactor * pZoomFactor));
						// Shifting x by half the size change and y by the full change keeps the
						// bottom centre in place. Example: a 60x60 icon that becomes 40x40 moves
						// right by 10 and down by 20.
						s.getIcon().setPosition(s.getIcon().getPosition().x - (s.getIcon().getSize().x - oldSize.x) / 2, s.getIcon().getPosition().y - (s.getIcon().getSize().y - oldSize.y));
					}
				}
			}
			// Drop sprites get the same compensation whenever the extra level id is present and
			// non-zero.
			if (level.getExtraLevelId() != null && level.getExtraLevelId().intValue() != 0)
				for (DropItem item : DropItem.allDrops) {
					Point oldSize = item.getSprite().getSize();
					item.getSprite().setScale(1 / (pinchZoomStartedCameraZoomFactor * pZoomFactor));
					item.getSprite().setPosition(item.getSprite().getPosition().x - (item.getSprite().getSize().x - oldSize.x) / 2, item.getSprite().getPosition().y - (item.getSprite().getSize().y - oldSize.y));
				}
			instance.runOnUiThread(new ZoomIconTask(this));
			synchronized (level.getObjectsById()) {
				for (Map.Entry<Integer, Npc> entry : level.getObjectsById().entrySet()) {
					entry.getValue();
				}
			}
		}
	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent,
			float pZoomFactor) {
		if (Tuning.isInScaleRange(pinchZoomStartedCameraZoomFactor * pZoomFactor)) {
			// On release the accepted zoom is set through the smooth camera; the UI-side update
			// then runs on the UI thread.
			camera.setZoomFactor(pinchZoomStartedCameraZoomFactor * pZoomFactor);
			instance.runOnUiThread(new ZoomFactorTask(this));
			synchronized (level.getObjectsById()) {
				for (Map.Entry<Integer, Npc> entry : level.getObjectsById().entrySet()) {
					entry.getValue();
				}
			}
		}
	}

	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent) {
		// Each pinch is measured from the zoom at its start, so steps within a gesture do not
		// compound.
		pinchZoomStartedCameraZoomFactor = camera.getZoomFactor();
	}

	@Override
	protected void onRestart() {
		// Rebinding happens before the pause view is inflated and the delayed loading check, which
		// is scheduled on this UI-thread Handler, fires about 100 ms later.
		doBindService();
		pauseView = getLayoutInflater().inflate(R.layout.game_pause_layout, null);
		TextView resumeText = (TextView) pauseView.findViewById(R.id.resumeText);
		ProgressBar resumeProgress = (ProgressBar) pauseView.findViewById(R.id.resumeProgress);
		instance.runOnUiThread(new LayoutMarginTask(this, resumeText, resumeProgress));
		scheduleDelayedCheck();
		super.onRestart();
	}

	@Override
	public void onResume() {
		try {
			GIStat.resume();
		} catch (Exception e) {
		}
		inBackground = false;
		// The first resume only sets the flag. The monster timer is restarted on later resumes,
		// after onPause has stopped level updates, and any error there is ignored.
		if (resumed)
			try {
				level.startMonsterTimer();
			} catch (Exception ex) {
			}
		resumed = true;
		super.onResume();
		try {
			net.hockeyapp.android.j.a(this, "https://rink.hockeyapp.net/", "YOUR_HOCKEYAPP_APP_ID");
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// When input is blocked, the touch is swallowed by returning true without any handling.
		if (!inputBlocked) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				if (!singleTouchOnPress) {
					singleTouchOnPress = true;
				}
				scrolledTruly = false;
				// The press point is stored in scene coordinates, truncated to whole units, and
				// drives both the jitter filter and the object lookup.
				savedCoords = new Point((int) pSceneTouchEvent.getX(), (int) pSceneTouchEvent.getY());
				HudManager.showButtonBar();
				HudManager.showBottomBar();
				break;
			case TouchEvent.ACTION_UP:
				if (singleTouchOnPress) {
					singleTouchOnPress = false;
					// A release that ends a pinch is handed only to the pinch detector, so it
					// never registers as a tap or a scroll end.
					if (pinchZoom) {
						pinchZoom = false;
						if (pinchZoomDetector != null) {
							pinchZoomDetector.onTouchEvent(pSceneTouchEvent);
						}
						return true;
					}
					break;
				}
				// A release with no matching press is refused so it falls through to other
				// handlers.
				return false;
			case TouchEvent.ACTION_MOVE:
				// ignore small movements around the press point
				if (singleTouchOnPress && Math.abs(savedCoords.x - (int) pSceneTouchEvent.getX()) < 15
						&& Math.abs(savedCoords.y - (int) pSceneTouchEvent.getY()) < 15) {
					return false;
				}
				break;
			default:
				break;
			}
			// A second pointer during a press latches pinch mode until release.
			if (singleTouchOnPress && pSceneTouchEvent.getMotionEvent() != null
					&& pSceneTouchEvent.getMotionEvent().getPointerCount() > 1) {
				pinchZoom = true;
			}
			if (!pinchZoom) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// The event is copied because the engine may reuse the event object after this
					// call returns.
					savedEvent = (TouchEvent) ObjectCopier.copyOf(pSceneTouchEvent);
					objsBeforeScrolled = findObjectAt(new Point(savedCoords));
					// A press on a contract sprite goes straight to it only while a drag target is
					// set. Its result becomes this method's result.
					if (objsBeforeScrolled != null && objsBeforeScrolled instanceof ContractSprite && dragEntity != null) {
						selectedEntity = (ContractSprite) objsBeforeScrolled;
						ContractSprite sprite = selectedEntity;
						pSceneTouchEvent.getX();
						pSceneTouchEvent.getY();
						return sprite.onTouch(pSceneTouchEvent);
					}
					break;
				case TouchEvent.ACTION_UP:
					// Ends a drag: the drag sprite receives the release and the selection is
					// cleared.
					if (selectedEntity != null && selectedEntity == dragEntity) {
						ContractSprite sprite = selectedEntity;
						pSceneTouchEvent.getX();
						pSceneTouchEvent.getY();
						sprite.onTouch(pSceneTouchEvent);
						selectedEntity = null;
						return true;
					}
					// While a drag target is set, a release on anything else is swallowed, so it
					// cannot move the player.
					if (dragEntity != null && selectedEntity != dragEntity) {
						selectedEntity = null;
						return true;
					}
					// Any release that reaches this point reactivates and deselects the selected
					// NPC.
					if (level != null && level.getSelectedEntity() != null) {
						level.getSelectedEntity().setActive(true);
						level.setSelectedEntity((Npc) null);
					}
					// After a scroll, a sprite object under the press gets the release on its
					// body; otherwise the scroll detector gets it to finish the scroll.
					if (scrolledTruly) {
						if (objsBeforeScrolled != null && objsBeforeScrolled instanceof SpriteObject
								&& areaTouchedPrev == objsBeforeScrolled) {
							objsBeforeScrolled.getBody().onAreaTouched(pSceneTouchEvent, 0.0f, 0.0f);
						} else {
							scrollDetector.onTouchEvent(pSceneTouchEvent);
						}
					} else if (objsBeforeScrolled != null) {
						objsBeforeScrolled.onUpdate();
					} else {
						level.getPlayer().moveToCell(new TileCoord(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()), null);
					}
					scrolledTruly = false;
					break;
				case TouchEvent.ACTION_MOVE:
					// While the drag target is the selected sprite, moves go only to it.
					if (dragEntity != null && selectedEntity == dragEntity) {
						ContractSprite sprite = selectedEntity;
						pSceneTouchEvent.getX();
						pSceneTouchEvent.getY();
						return sprite.onTouch(pSceneTouchEvent);
					}
					if (objsBeforeScrolled != null && objsBeforeScrolled instanceof SpriteObject
							&& areaTouchedPrev == objsBeforeScrolled) {
						// The saved press is replayed once before the first move, so the body sees
						// a full press-then-move sequence.
						if (!scrolledTruly) {
							objsBeforeScrolled.getBody().onAreaTouched(savedEvent, 0.0f, 0.0f);
						}
						objsBeforeScrolled.getBody().onAreaTouched(pSceneTouchEvent, 0.0f, 0.0f);
					} else {
						// replay the saved press so the scroll starts from it
						if (!scrolledTruly && savedEvent != null) {
							scrollDetector.onTouchEvent(savedEvent);
						}
						scrollDetector.onTouchEvent(pSceneTouchEvent);
						// Scrolling the view cancels player walking, following and any current
						// fight.
						if (level.getPlayer().isMoving) {
							level.getPlayer().isMoving = false;
						}
						if (level.getPlayer().following) {
							level.getPlayer().following = false;
						}
						if (FightManager.getInstance().getTargetInfo() != null) {
							FightManager.getInstance().endFight();
						}
					}
					// Set after handling, so the replay checks above fire only on the first real
					// move.
					scrolledTruly = true;
					break;
				default:
					break;
				}
			} else if (pinchZoomDetector != null && pSceneTouchEvent.getMotionEvent().getPointerCount() > 1) {
				pinchZoomDetector.onTouchEvent(pSceneTouchEvent);
			}
		}
		return true;
	}

	@Override
	public void onScroll(final ScrollDetector pScrollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		// Distances are divided by the zoom so the view tracks the finger. Example: at zoom 2, a
		// 100-pixel drag moves the camera 50 units the opposite way.
		final float zoomFactor = this.camera.getZoomFactor();
		camera.setCenterDirect(camera.getCenterX() - pDistanceX / zoomFactor,
				camera.getCenterY() - pDistanceY / zoomFactor);
	}

	@Override
	public void onSensorChanged(final SensorEvent pSensorEvent) {
		pSensorEvent.sensor.getType();
	}

	@Override
	protected void onStart() {
		// SDK set-up runs on the worker thread rather than the UI thread.
		postToWorker(new SdkInitTask(this));
		super.onStart();
	}

	@Override
	public void onStop() {
		// Every stop step is wrapped separately, so a failure in one does not prevent the later
		// ones or super.onStop.
		try {
			deleteFile(Paths.boostPref);
		} catch (Exception es) {
		}
		try {
			com.flurry.android.ao.a(this);
		} catch (Exception e) {
		}
		try {
			ObserverRegistry.clearObserver();
		} catch (Exception ex) {
		}
		try {
			WindowDialog2.dismissFront();
		} catch (Exception e) {
		}
		try {
			// The crash log is taken only when the service is connected and has a crash store.
			// Unbinding is attempted in either case.
			if (serviceMain != null && serviceMain.getCrashStore() != null) {
				CrashStore.takeLog();
			}
			unbindGameService();
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		try {
			handleStartBackground();
		} catch (Exception e1) {
		}
		super.onStop();
	}

	private void handleStartBackground() {
		// Blocks input and the HUD. resumeAfterLoad is what clears this block later.
		inputBlocked = true;
		HudManager.disableHud();
		SoundManager.stopMusic();
		// The pause view is detached from its parent if it has one, and otherwise just hidden.
		if (pauseView != null) {
			if (pauseView.getParent() != null)
				((ViewGroup) pauseView.getParent()).removeView(pauseView);
			else
				pauseView.setVisibility(View.GONE);
		}
		try {
			SoundManager.pauseMusic();
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		// Timed game tasks stop and the worker thread pauses, so neither keeps working while the
		// activity is stopped.
		taskPool.stop();
		background.pause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Music restarts on focus only if it was paused, not if it was stopped.
		if (hasFocus && SoundManager.isMusicPaused()) {
			SoundManager.playBackgroundMusic();
		}
	}

	public final Scene getMainScene() {
		return mainScene;
	}

	public final Point getScreenSize() {
		return screenSize;
	}

	public final Map<Integer, ItemData> getObjectMap() {
		return objectMap;
	}

	public final ScreenCapture getScreenCapture() {
		return screenCapture;
	}

	public final HudTimer getActionStack() {
		return actionStack;
	}

	public final BillingManager getBillingManager() {
		return billingManager;
	}

	public final boolean isFirstLoad() {
		return firstLoad;
	}

	public final void scheduleUpdate() {
		// new Handler() uses the calling thread's Looper, so this must be called from a looper
		// thread; the video task is posted to that thread's queue.
		new Handler().post(new VideoStartTask(this));
	}
}
