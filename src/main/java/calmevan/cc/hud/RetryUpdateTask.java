package calmevan.cc.hud;

import calmevan.cc.fighting.InvalidSlotException;
import calmevan.cc.fighting.NotActiveException;

/**
 * Attacks again with the selected slot. NotActiveException and InvalidSlotException are
 * swallowed, so nothing happens then.
 */
final class RetryUpdateTask implements Runnable {
	
	private PlayerEventHandler owner;
	
	RetryUpdateTask(PlayerEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			calmevan.cc.fighting.FightManager.getInstance().attack(calmevan.cc.fighting.FightManager.getInstance().getSelectedSlot());
		} catch (NotActiveException e) {
		} catch (InvalidSlotException e) {
		}
	}
}
