/*
 * Posted to the UI thread by the GameMap constructor during loading. It applies catalog data to
 * objects, stops active quests, then applies saved object values for that map's level.
 */
package calmevan.cc.level;

import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.progress.QuestManager;

final class LevelReloadTask implements Runnable {
	private GameMap level;

	LevelReloadTask(GameMap level) {
		this.level = level;
	}

	@Override
	public final void run() {
		BuildingCatalog.applyToObjects();
		QuestManager.stopActiveQuests();
		PlayerSaveManager.applyObjectValues(level.getLevelId());
	}
}
