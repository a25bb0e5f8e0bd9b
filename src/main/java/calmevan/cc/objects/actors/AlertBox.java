/*
 * Scenery object of an AlertSequence: its update is passed on to the sequence's third actor, the
 * SWAT bubble.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.objects.GameObject;
import calmevan.cc.utils.Bounds;

final class AlertBox extends GameObject
{
	
	AlertBox(AlertSequence seq, Bounds bound)
	{
		super(bound);
		alertSequence = seq;
	}
	
	private AlertSequence alertSequence;
	@Override

	public final void onUpdate() {
		alertSequence.alerts.get(2).onUpdate();
		
	}
}
