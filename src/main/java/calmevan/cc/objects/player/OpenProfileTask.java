package calmevan.cc.objects.player;

import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.cc.utils.DropItem;

/**
 * Shows the dialog for the level data of the player's current level.
 */
final class OpenProfileTask implements Runnable {
	private PlayerData owner;

	OpenProfileTask(PlayerData owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Drop items are disposed before the dialog opens.
		DropItem.disposeAll();
		// If no data is registered for the current level, the dialog receives null.
		LevelUpDialog.show(LevelRegistry.getLevels().get(Long.valueOf(owner.level.unCrypt())));
	}
}
