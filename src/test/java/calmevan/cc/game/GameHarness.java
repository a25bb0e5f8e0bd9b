/*
 * Drives the game's activity under Robolectric the way a device would. Each start ends the
 * previous launch, clears the static state a new process would not have, and points every server
 * URL at local stub servers. It then launches with a helper thread keeping the looper's clock
 * level with real time. Afterwards runUntil and idle keep wallStart and clockStart in step, so
 * waits follow the real time the game's own threads work in. tap, pressBack and the find methods
 * act on and read the views. A launch is ended by finish or by the next start, in the order
 * service, activity, worker looper, destroy.
 */
package calmevan.cc.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import calmevan.cc.alert.AlertDialog;
import calmevan.cc.config.Paths;
import calmevan.cc.huds.bank.BankWindow;
import calmevan.cc.huds.bank.PurchaseWindow;
import calmevan.cc.huds.buildmenu.BuildDialog;
import calmevan.cc.huds.buildmenu.BuildMenu;
import calmevan.cc.huds.buildmenu.BuildingInfoHud;
import calmevan.cc.huds.buildmenu.ContractsHud;
import calmevan.cc.huds.daily.DailyActivityDialog;
import calmevan.cc.huds.daily.RewardDialog;
import calmevan.cc.huds.dailybonus.DailyGiftHud;
import calmevan.cc.huds.dialogs.AmmoDialog;
import calmevan.cc.huds.dialogs.BuyLandHud;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.dialogs.JobsCenterWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.dialogs.MissingItemsWindow;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.huds.dialogs.PromoWindow;
import calmevan.cc.huds.dice.DiceWindow;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.profile.ProfileHud;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.cc.huds.skillshop.SkillShop;
import calmevan.cc.huds.tattoo.MarketScreen;
import calmevan.cc.huds.tattoo.TattooShop;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.news.LocalNewsServer;
import calmevan.cc.news.NewsUrls;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.offer.LocalSalesServer;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.service.ErrorReporter;
import calmevan.cc.service.LocalReportServer;
import calmevan.cc.service.ServiceMain;
import calmevan.cc.tickets.TicketsScreen;
import calmevan.cc.utils.FacebookDialog;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.game.huds.objects.primitive.PButton;
import com.calmevan.social.LocalGameServer;
import com.calmevan.social.SocialUtils;
import com.calmevan.social.advertisment.offer.TraceTracker;
import com.calmevan.social.moregames.LocalMoreGamesServer;
import com.calmevan.social.moregames.MoreGamesController;
import com.elravo.gistat2.GIStat;
import com.elravo.gistat2.LocalStatsServer;
import com.garsanex.offerwall.LocalOfferServer;
import com.garsanex.offerwall.OfferWall;
import ru.calmevan.zendesk.http.LocalSupportServer;
import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.http.ZendeskHTTPRequest;
import ru.calmevan.zendesk.sql.ZendeskDatabaseOpenHelper;

/**
 * Starts Game as Android does, from its launcher intent, and plays the host's part and no more:
 * the game's service answers its bind, the media framework knows the logo video, the logo's
 * surface is created at the window's first draw. Then it is the player's hands: taps, Back, the
 * texts on screen.
 */
public final class GameHarness {
	private GameHarness() {
	}

	/**
	 * The intent a launcher sends: action MAIN, category LAUNCHER, with Game as the component.
	 */
	public static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.elravo.crimestory", Game.class.getName());
	}

	/** Launches Game and runs the main looper until the first map is playable. */
	public static ActivityController<Game> start() {
		// endLaunch must run before freshProcess: it compares the earlier launch's application
		// with the current one through device, which freshProcess then overwrites.
		endLaunch();
		freshProcess();
		localServers();
		// Both clocks are sampled together; from here the HostClock and runUntil hold looper time
		// at or just below the real time elapsed since this point.
		wallStart = System.currentTimeMillis();
		clockStart = SystemClock.uptimeMillis();
		HostClock clock = new HostClock();
		// The clock thread runs only during launch(). The finally stops and joins it even when the
		// launch throws, so no thread is left moving a later test's clock.
		clock.start();
		ActivityController<Game> controller;
		try {
			controller = launch();
		} finally {
			clock.end();
		}
		// The preloader's hide was posted to the main looper; its view goes 250 ms later.
		idle(250);
		return controller;
	}

	private static ActivityController<Game> launch() {
		Application app = RuntimeEnvironment.getApplication();
		// A phone has an ANDROID_ID and an IMEI, which the game's server requests are made from.
		android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Intent bind = new Intent(app, ServiceMain.class);
		// The service is created before the activity, and its onBind result is registered so the
		// game's bindService connects to this very instance.
		service = Robolectric.buildService(ServiceMain.class, bind).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMain.class),
				service.get().onBind(bind));
		// Every media source reports a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, launcherIntent()).create();
		// Recorded at once, so that if anything below throws, the next start's endLaunch still
		// ends this launch.
		launch = controller;
		createSurface(controller.get().surfaceView);
		// SocialUtils' own statics read Game.instance's package name: it can be touched once the game is created.
		SocialUtils.serverUrl = local(SocialUtils.serverUrl, gameServer.getUrl());
		Game game = controller.get();
		// The lifecycle up to a resumed, visible, top activity, as Android takes a launched
		// activity.
		controller.start().postCreate(null).resume().visible().topActivityResumed(true);
		// The start ends with the windows the thread loadLevel starts has the main looper preload
		// (HudRefreshTask, the map window last).
		if (!runUntil(() -> Preloader.instance == null && game.getPreloader() == null && !Game.levelLoading
				&& !loadingLevel() && MapWindow.instance != null, 30000)) {
			// Reached when the preloaders are not both gone, levelLoading is not false, a thread
			// is still in loadLevel, or no map window exists within 30 s of real time.
			throw new AssertionError("the first map did not become playable");
		}
		return controller;
	}

	/**
	 * The device's clock during the launch: it runs with the real time, as the game's own threads
	 * (pack copy, data load) do, also while Robolectric runs what they post to the main looper
	 * (ActivityController.visible() runs the main looper itself), so the looper's delayed work (the
	 * window's first frame, the logo video's end) falls due when it would on a device.
	 */
	private static final class HostClock extends Thread {
		/**
		 * Volatile because end() sets it on the caller's thread while run() reads it on this one.
		 */
		private volatile boolean running = true;

		HostClock() {
			super("HostClock");
			// A daemon thread does not keep the JVM alive if end() is never reached.
			setDaemon(true);
		}

		@Override
		public void run() {
			while (running) {
				// How far looper time lags real time since the launch: 1500 ms real and 1200 ms
				// looper give 300, and the looper clock jumps 300 ms.
				long behind = (System.currentTimeMillis() - wallStart) - (SystemClock.uptimeMillis() - clockStart);
				if (behind > 0) {
					// The clock is only moved forward; a looper clock ahead of real time is left
					// until the real time catches up.
					ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					// An interrupt ends the thread as end() would.
					return;
				}
			}
		}

		void end() {
			running = false;
			try {
				// join waits until run has seen the flag and returned, so no advance is still in
				// progress after end(); an interrupt while waiting is passed back to the caller's
				// thread.
				join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * The host's part in the window's first frame, where Android creates the SurfaceView's surface
	 * (Robolectric's SurfaceView never makes one). On a device it comes a moment after onCreate,
	 * so the logo video the game starts from it is queued on the main looper before the game's
	 * pack-copy thread is through; Robolectric's lifecycle calls take seconds in a new JVM while
	 * those threads run in real time, so the harness creates it as soon as onCreate returns.
	 */
	private static void createSurface(SurfaceView view) {
		// Calls surfaceCreated on each callback registered with the fake holder at this moment, so
		// only callbacks added during onCreate are reached.
		for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(view.getHolder());
		}
	}

	/**
	 * Whether a thread is still in Game.loadLevel, which ends the start: the level's own
	 * onLoadFinished ("level ready") clears levelLoading before loadLevel is through.
	 */
	private static boolean loadingLevel() {
		// Scans every live thread's stack for a Game.loadLevel frame. It is a snapshot, so a
		// thread leaving loadLevel right after is still counted for this call.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(Game.class.getName()) && frame.getMethodName().equals("loadLevel")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each launch here stands for a new process; the tests share one JVM. Game.onDestroy resets
	 * much of the game's static state for a later launch; what a new process has not made yet is
	 * cleared here too: the player's and the support desk's singletons, the SWAT pursuit, every
	 * window and view a window class keeps (a test may end with one open, or without a destroy),
	 * the flags a new process starts with. A new test is also a new device: the earlier test's
	 * game folder on the SD card (Paths keeps its path for the JVM) is not on it.
	 */
	private static void freshProcess() {
		// The flags as a new process starts with them.
		Game.levelLoading = true;
		Game.introEnabled = true;
		TicketsScreen.visible = false;
		try {
			// Each field is set to null by reflection; a missing field fails the start as an
			// AssertionError.
			clear(PlayerCharacter.class.getDeclaredField("instance"));
			clear(Zendesk.class.getDeclaredField("mInstance"));
			clear(ZendeskDatabaseOpenHelper.class.getDeclaredField("mInstance"));
			clear(AlertManager.class.getDeclaredField("pursuit"));
			for (Class<?> window : WINDOWS) {
				for (Field field : window.getDeclaredFields()) {
					// Only static, non-final fields of a Dialog or View type are cleared. Static
					// finals cannot be set this way, and fields of other types keep their values.
					if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
							&& (Dialog.class.isAssignableFrom(field.getType()) || View.class.isAssignableFrom(field.getType()))) {
						clear(field);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		// A different Application means a new test, hence a new device; relaunches within one test
		// keep the folder.
		if (app != device) {
			device = app;
			File card = new File(Paths.rootDir);
			// The folder is deleted only when it lies under the JVM's temp directory or the
			// external storage directory. The separator appended to the temp path keeps a sibling
			// directory whose name merely starts the same way from matching.
			if (card.getPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getPath() + File.separator)
					|| card.getPath().startsWith(Environment.getExternalStorageDirectory().getPath())) {
				// A folder that does not exist yields an empty stream instead of being walked.
				try (java.util.stream.Stream<java.nio.file.Path> files = card.exists() ? Files.walk(card.toPath()) : java.util.stream.Stream.empty()) {
					// Reverse order puts a folder's contents before the folder, so each folder is
					// already empty when its delete comes; delete's result is not checked.
					files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
				} catch (IOException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** The application of the test whose device the game folder is on. */
	private static Application device;

	/** The game's window classes, each keeping its window (and some their views) in statics. */
	private static final Class<?>[] WINDOWS = {AlertDialog.class, TattooShop.class, MarketScreen.class,
			QuestPanel.class, ProfileHud.class, SkillShop.class, BankWindow.class, PurchaseWindow.class,
			RewardDialog.class, DailyActivityDialog.class, SexSelectDialog.class, LevelUpDialog.class,
			MapWindow.class, MissingItemsWindow.class, AmmoDialog.class, BuyLandHud.class, ComicsWindow.class,
			JobsCenterWindow.class, PromoWindow.class, NotEnoughEnergyHud.class, MessageDialog.class,
			BuildDialog.class, BuildMenu.class, ContractsHud.class, BuildingInfoHud.class, DiceWindow.class,
			DailyGiftHud.class, MarketWindow.class, TicketsScreen.class, FacebookDialog.class};

	/**
	 * Works only on static fields, since the target object passed is null.
	 */
	private static void clear(Field field) throws ReflectiveOperationException {
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * A launch left running (a relaunch in the same test, a test without finish, or one that
	 * failed) ends before the next launch as its process would: the service, the activity, the
	 * worker looper. Robolectric has already ended an earlier test's environment, so there the
	 * service and the game get their onDestroy directly (the game's resets its static state) and
	 * the game's timer stops as onStop stops it.
	 */
	private static void endLaunch() {
		// Nothing to end: no start yet, or finish has already ended the launch.
		if (launch == null) {
			return;
		}
		ActivityController<Game> last = launch;
		// Cleared first, so a failure below cannot make the next start end this launch again.
		launch = null;
		// A game already destroyed gets no pause, stop or destroy here; its service and worker are
		// still ended.
		boolean live = !last.get().isDestroyed();
		// Same application: the launch is from this test, and its controllers can still drive the
		// lifecycle.
		if (device == RuntimeEnvironment.getApplication()) {
			service.destroy();
			if (live) {
				last.pause().stop();
			}
		} else {
			service.get().onDestroy();
			if (live) {
				// Stops the game's timer as onStop would, without running the lifecycle in a
				// torn-down environment.
				last.get().taskPool.stop();
			}
		}
		// the worker ends before the destroy closes the save store, as in finish
		endWorker(last.get());
		if (live && device == RuntimeEnvironment.getApplication()) {
			last.destroy();
		} else if (live) {
			last.get().onDestroy();
		}
	}

	/** The latest launch, until it is ended. */
	private static ActivityController<Game> launch;

	/**
	 * Ends the game as the process ends: its service, then the activity (pause, stop), the game's
	 * worker looper, so that no save of its is still writing when the destroy closes the save
	 * store and nothing left on it reaches the next launch, then the destroy (where the game
	 * resets its static state). Nothing runs on the main looper after the destroy.
	 */
	public static void finish(ActivityController<Game> controller) {
		// Cleared so the next start's endLaunch does not end this launch a second time.
		launch = null;
		service.destroy();
		controller.pause().stop();
		endWorker(controller.get());
		controller.destroy();
	}

	/** The game's worker looper does what is already posted to it, and its thread ends. */
	private static void endWorker(Game game) {
		game.background.quit2();
		try {
			// join blocks until the worker's thread has ended; an interrupt while waiting is
			// passed back to the caller's thread.
			game.background.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The latest launch's service controller; endLaunch and finish destroy it.
	 */
	private static ServiceController<ServiceMain> service;

	/**
	 * The servers the game talks to, on this machine (stubs/), started once a JVM. Before each launch
	 * every URL field the code names a host in points at them (SocialUtils' once the game is created),
	 * unless a test pointed it at its own local server already: no run reaches an address the code names.
	 */
	public static LocalGameServer gameServer;
	public static LocalNewsServer newsServer;
	public static LocalMoreGamesServer moreGamesServer;
	public static LocalOfferServer offerServer;
	public static LocalStatsServer statsServer;
	public static LocalSalesServer salesServer;
	public static LocalReportServer reportServer;
	public static LocalSupportServer supportServer;

	private static void localServers() {
		try {
			// The servers start on the first start in the JVM and are reused by every later one.
			if (gameServer == null) {
				gameServer = LocalGameServer.start();
				newsServer = LocalNewsServer.start();
				moreGamesServer = LocalMoreGamesServer.start();
				offerServer = LocalOfferServer.start("YOUR_OFFERWALL_SECRET");
				statsServer = LocalStatsServer.start();
				salesServer = LocalSalesServer.start();
				reportServer = LocalReportServer.start();
				supportServer = LocalSupportServer.start();
			}
			// The news URL carries the language code of the launch that first set it. Because
			// local keeps any localhost URL, later launches keep that language's URL.
			NewsUrls.newsUrl = local(NewsUrls.newsUrl, newsServer.getNewsUrl(LocaleManager.getLanguageCode()));
			MoreGamesController.moreGamesUrl = local(MoreGamesController.moreGamesUrl, moreGamesServer.getUrl());
			OfferWall.serverUrl = local(OfferWall.serverUrl, offerServer.getUrl());
			TraceTracker.traceUrl = local(TraceTracker.traceUrl, statsServer.getTraceUrl());
			ErrorReporter.reportUrl = local(ErrorReporter.reportUrl, reportServer.getReportUrl());
			ZendeskHTTPRequest.serverUrl = local(ZendeskHTTPRequest.serverUrl, supportServer.getUrl());
			// Package-private fields, which the code's own package alone sets.
			pointAt(GIStat.class, "SERVER_URL", statsServer.getStatsUrl());
			pointAt(MarketManager.class, "serverUrl", salesServer.getUrl());
		} catch (java.io.IOException | ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Keeps a URL already pointing at a local server, whether a test's own or one set by an
	 * earlier launch; any other gets the harness's. current must not be null.
	 */
	private static String local(String current, String mine) {
		return current.startsWith("http://localhost:") ? current : mine;
	}

	/**
	 * Reads and writes a static field by reflection, for fields the harness cannot reach from its
	 * own package.
	 */
	private static void pointAt(Class<?> owner, String name, String mine) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, local((String) field.get(null), mine));
	}

	/**
	 * Runs the main looper until the condition holds. The game's own threads (pack copy, data
	 * load) work in real time meanwhile, so the looper's clock keeps up with the real time since
	 * the launch, never faster (Robolectric's clock stands still while a call such as setup() runs).
	 */
	public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
		// The timeout is counted in real time, not looper time.
		long end = System.currentTimeMillis() + timeoutMs;
		// One idle first runs what is already due, so a condition met by pending work holds on the
		// first check.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			long now = System.currentTimeMillis();
			if (now > end) {
				return false;
			}
			// For example, 5000 ms real and 4200 ms looper since the launch: the looper runs 800
			// ms of due work at once. At 0 or less it only runs what is due and waits 1 ms of real
			// time.
			long behind = (now - wallStart) - (SystemClock.uptimeMillis() - clockStart);
			if (behind > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
			} else {
				shadowOf(Looper.getMainLooper()).idle();
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					// An interrupt ends the wait like a timeout, with the interrupt flag restored.
					return false;
				}
			}
		}
		return true;
	}

	/** Real time and looper time at the launch; runUntil keeps the two in step. */
	private static long wallStart = System.currentTimeMillis();
	private static long clockStart = SystemClock.uptimeMillis();

	/**
	 * Moves the main looper's clock on by the given game time, running what falls due; the real
	 * time runUntil keeps step with moves on as much.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		// Moving wallStart back by as much keeps behind unchanged. After idle(1000) the looper is
		// 1000 ms further on, and the real time counted since the launch is 1000 ms more too. So
		// runUntil does not see the jump as the looper running ahead and then wait for the real
		// time to catch up.
		wallStart -= ms;
	}

	/** Runs the main looper until a game window of the class is showing, and returns it. */
	public static <T extends Dialog> T waitForWindow(Class<T> type) {
		// A list because the lambda cannot assign a local; it holds at most the first match.
		List<T> found = new ArrayList<>();
		runUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (type.isInstance(d) && d.isShowing()) {
					found.add(type.cast(d));
					return true;
				}
			}
			return false;
		}, 10000);
		// runUntil's timeout after 10 s shows here as an empty list.
		if (found.isEmpty()) {
			throw new AssertionError(type.getSimpleName() + " is not shown");
		}
		return found.get(0);
	}

	/**
	 * Taps the view that takes this one's clicks: itself or the nearest parent with a click
	 * listener, or the button (which takes touches) that holds it.
	 */
	public static void tapHolder(View view) {
		View holder = view;
		// The view itself is tried first, then its parents, until one has a click listener or is a
		// BigButton or PButton.
		while (!holder.hasOnClickListeners() && !(holder instanceof BigButton) && !(holder instanceof PButton)) {
			holder = (View) holder.getParent();
		}
		tap(holder);
	}

	/** Taps the view in its middle as a finger does: a down and an up touch event. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// The middle in the view's own coordinates, as dispatchTouchEvent on the view itself
		// expects.
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		// 100 ms of looper time between down and up, so the up's event time is 100 ms after the
		// down's: a short press.
		idle(100);
		MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		// Both events are recycled after dispatch; neither is kept.
		down.recycle();
		up.recycle();
		// A further 100 ms runs what the tap posted.
		idle(100);
	}

	/** Presses and releases Back on the window, as the system hands the key to it. */
	public static void pressBack(Window window) {
		window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// 100 ms of looper time runs what the key posted.
		idle(100);
	}

	/** The shown TextView under the root whose text is the given one, or null. */
	public static TextView findText(View root, String text) {
		// A hidden view's whole subtree is skipped, since isShown is false for its children too.
		if (!root.isShown()) {
			return null;
		}
		// contentEquals compares characters, so a styled CharSequence with the same text matches.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Depth first in child order; the first match ends the search.
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown view of the class under the root, in tree order, or null. */
	public static <T extends View> T findShown(View root, Class<T> type) {
		if (!root.isShown()) {
			return null;
		}
		// The root itself is returned when it is of the class.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findShown(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the shown TextViews under the view, in tree order. */
	public static List<String> shownTexts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Null and empty texts are left out of the list.
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children are visited after their parent and in child order, giving the tree
				// order the list promises.
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
