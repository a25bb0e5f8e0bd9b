/*
 * When the owner's body has no modifier running, fades its sprite, shadow and target marker from
 * transparent to opaque over 0.3 seconds, then starts path playback with the stored waypoint list
 * and completion callback.
 */
package calmevan.cc.objects.player;

import java.util.ArrayList;

import calmevan.cc.objects.animation.WaypointPathModifier;

import org.anddev.andengine.entity.modifier.AlphaModifier;

final class FadeInTask implements Runnable {
	private PathMoveTask owner;
	private final ArrayList list;
	private final Runnable runnable;
	
	FadeInTask(PathMoveTask owner, ArrayList list, Runnable runnable){
		this.owner = owner;
		this.list = list;
		this.runnable = runnable;
	}
	
	@Override
	public final void run(){
		if(owner.owner.getBody().getModifier() == null && !(owner.owner.getBody().getModifier() instanceof WaypointPathModifier)){
			owner.owner.getBody().getSprite().registerEntityModifier(new AlphaModifier(0.3f, 0, 1));
			owner.owner.getShadow().registerEntityModifier(new AlphaModifier(0.3f, 0, 1));
            owner.owner.targetMarker.registerEntityModifier(new AlphaModifier(0.3f, 0, 1));
		}
		// Playback starts whether or not the fade was registered.
		owner.owner.playPath(list, runnable);
	}
}
