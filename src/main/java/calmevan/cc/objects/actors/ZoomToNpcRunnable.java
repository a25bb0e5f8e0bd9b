/*
 * The moveToCell callback from Npc.onUpdate: it turns the player and the NPC to face each other,
 * centres the camera on the player, zooms to Tuning.zoomedScale / 0.75 cut to an int, and runs
 * CameraReturnRunnable when the smooth zoom ends.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;

final class ZoomToNpcRunnable implements Runnable {
	private Npc npc;
	
	ZoomToNpcRunnable(Npc npc){
		this.npc = npc;
	}

	@Override
	public final void run() {
		final Npc object = npc;
		Game.instance.getLevel().getPlayer().faceTowards(object);
		object.faceTowards(Game.instance.getLevel().getPlayer());
		
		Game.instance.getCamera().getZoomFactor();
		Game.instance.getCamera().setCenter(Game.instance.getLevel().getPlayer().getBody().getX(), Game.instance.getLevel().getPlayer().getBody().getY());
		Game.instance.getCamera().setZoomFactor((int) (Tuning.zoomedScale / 0.75));
		
		Game.instance.getCamera().setOnSmoothZoomFinished(new CameraReturnRunnable(object));
	}
}
