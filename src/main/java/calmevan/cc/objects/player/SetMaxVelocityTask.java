/*
 * Sets the game camera's maximum velocity to 1000 on both the x and y axes each time it runs.
 */
package calmevan.cc.objects.player;

import calmevan.cc.game.Game;

final class SetMaxVelocityTask implements Runnable {
	private calmevan.cc.objects.player.PathMoveTask owner;
	
	SetMaxVelocityTask(calmevan.cc.objects.player.PathMoveTask owner){
		this.owner = owner;
	}
	
	@Override
	public final void run(){
		Game.instance.getCamera().setMaxVelocity(
				1000.0f, 1000.0f);
	}
}
