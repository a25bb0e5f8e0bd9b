package calmevan.cc.objects;

import calmevan.cc.game.Game;
import calmevan.cc.objects.actors.Npc;

/**
 * Shows the icon of the actor with ID 4000.
 */
final class ContractTimerTaskFirst implements Runnable {
	/**
	 * The actor under key 4000 must be an Npc, or the cast throws.
	 */
	@Override
	public final void run() {
	((Npc) Game.instance.getLevel().getObjectsById().get(4000)).onAttached();
}
}
