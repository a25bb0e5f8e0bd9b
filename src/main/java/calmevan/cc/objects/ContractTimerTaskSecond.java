package calmevan.cc.objects;

import calmevan.cc.game.Game;
import calmevan.cc.objects.actors.Npc;

/**
 * Shows the icon of the actor with ID 4001.
 */
final class ContractTimerTaskSecond implements Runnable
{
	/**
	 * The actor under key 4001 must be an Npc, or the cast throws.
	 */
	@Override
	public final void run()
	{
		((Npc) Game.instance.getLevel().getObjectsById().get(4001)).onAttached();
	}
}
