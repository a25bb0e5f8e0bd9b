/*
 * Performs the bulk data load on its own thread, started by GameInitTask. In order it loads areas,
 * texts, panels, buildings, bonuses, artifacts, levels, quests and phrases, then saved purchases
 * and settings, and finally the game map for the current mode. Preloader messages 3 to 20 mark the
 * stages. Sound lists load in parallel through CreateDirsTask, and PostLoadTask is registered with
 * TextureCache as its pending callback. When every step returns, LoadFinishedTask is posted to the
 * UI thread.
 */
package calmevan.cc.game;

import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.bubble.PhraseBank;
import calmevan.cc.hudactions.PanelRegistry;
import calmevan.cc.land.BonusManager;
import calmevan.cc.level.GameMap;
import calmevan.cc.locale.Translator;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.Logger;

/**
 * The Class LoadGameTask.
 */
final class LoadGameTask implements Runnable {

	/** The host. */
	final GameInitTask host;

	/**
	 * Instantiates a new load game task.
	 * 
	 * @param task
	 *            the init task that started loading
	 */
	LoadGameTask(final GameInitTask task) {
		this.host = task;
	}

	@Override
	public final void run() {
		AreaManager.loadAreaData();

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(3);
		}

		this.host.game.audioManager = new TextureCache();
		// Sound lists load on a separate thread in parallel, so nothing after this line can rely
		// on them being present.
		new Thread(new CreateDirsTask(this)).start();

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(5);
		}

		Translator.loadViralTexts();
		PanelRegistry.registerAll();

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(6);
		}

		// PostLoadTask becomes the texture cache's pending callback, and when run it calls
		// Game.loadLevel.
		TextureCache.setPendingCallback(new PostLoadTask(this));

		// Each of these four loads has its own catch, so a failure is only logged and the next
		// load still runs.
		try {
			BuildingCatalog.load();
		} catch (final Exception e) {
			Logger.error("Error", e.toString(), e);
		}

		try {
			BonusManager.loadDefinitions();
		} catch (final Exception e) {
			Logger.error("Error", e.toString(), e);
		}

		try {
			BonusManager.loadActive();
		} catch (final Exception e) {
			Logger.error("Error", e.toString(), e);
		}

		try {
			ArtifactRegistry.loadArtifacts();
		} catch (final Exception e) {
			Logger.error("Error", e.toString(), e);
		}

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(7);
		}

		// The level and quest loads are not wrapped, so an exception from either ends run before
		// LoadFinishedTask is posted.
		LevelRegistry.load();

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(8);
		}

		QuestManager.loadQuests();

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(19);
		}

		try {
			PhraseBank.load();
		} catch (final Exception e) {
			Logger.error("Error", "On load level:", e);
		}

		if (this.host.game.preloader != null) {
			this.host.game.preloader.showMessage(20);
		}

		PlayerSaveManager.restorePurchases();
		PlayerSaveManager.restoreSettings();

		try {
			// The GameMap is built only for the work done by its constructor; the new object is
			// not kept.
			new GameMap(this.host.game.mode);
		} catch (final Exception e) {
			Logger.error("Error", "On load level:", e);
		}

		// Hiding the preloader changes views, so it is posted to the UI thread.
		Game.instance.runOnUiThread(new LoadFinishedTask(this));
	}
}
