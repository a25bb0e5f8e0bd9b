/*
 * Moves a map object along a list of tile waypoints by chaining one PathStepModifier per
 * consecutive pair inside a SequenceModifier. WaypointSequenceListener sets the facing direction
 * and currentWaypoint at each segment start and can stop the walk early; EntityMoveListener
 * handles the end of the whole path. Every EntityModifier query and update is delegated to the
 * inner sequence, so this class only adds the waypoint data. For example, three waypoints give two
 * step modifiers, and the walk finishes when the second one does.
 */
package calmevan.cc.objects.animation;

import android.graphics.Point;

import java.util.ArrayList;

import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.EntityModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.SequenceModifier;

//Group of modifiers that moves the sprite along the path defined by waypoints
@SuppressWarnings("rawtypes")
public final class WaypointPathModifier extends EntityModifier {
	//Sequence of waypoint modifiers
	private final SequenceModifier<IEntity> sequence;
	
	//Original waypoints
	final ArrayList<TileCoord> waypoints;
	
	//Current waypoint
	TileCoord currentWaypoint;

	//Basic constructor
	@SuppressWarnings("unchecked")
	public WaypointPathModifier(final PathSpec spec) {
		//Check waypoint count and create modifiers
		waypoints = spec.waypoints;
		
		// A single waypoint yields no segment to animate, so paths shorter than two points are
		// rejected at construction.
		if (waypoints.size() < 2) throw new IllegalArgumentException("Path needs at least 2 waypoints!");
		
		ActionSprite sprite = spec.target.getBody();
		PathStepModifier[] pathModifiers = new PathStepModifier[spec.waypoints.size() - 1];
		// Screen points are taken with an offset relative to TileCoord.origin, so every segment
		// starts and ends in the same coordinate space.
		Point currentPoint = spec.waypoints.get(0).toIsoGrid().toScreenPointWithOffset(TileCoord.origin);
		
		for (int i = 0; i < pathModifiers.length; i++) {
			Point nextPoint = spec.waypoints.get(i + 1).toIsoGrid().toScreenPointWithOffset(TileCoord.origin);
			
			if (nextPoint == null) Logger.error("Error", "CurrentPoint = null", new Throwable());
			else {
				try {
					// Players take one step per segment and flip the alternate flag on odd
					// segments (segment 0 false, segment 1 true); other objects take two steps
					// with no alternation. A player step lasts half the walk animation times 0.7.
					pathModifiers[i] = new PathStepModifier(spec.target, currentPoint, nextPoint, spec.listener, spec.target instanceof PlayerCharacter ? 1 : 2, spec.target instanceof PlayerCharacter ? i % 2 > 0 : false);
				} catch (Exception e) {
					Logger.error("Error", "Create ManMoveModifier:" + e.toString());
					for (StackTraceElement el : e.getStackTrace()) Logger.error("Error", "\t" + el.toString());
				}
				
				//Next step starts here
				currentPoint = new Point(nextPoint);
			}
		}
		
		//Create sequence
		sequence = new SequenceModifier(new WaypointSequenceListener(this, sprite, spec), new EntityMoveListener(this, spec), pathModifiers);
	}
	
	//Get current waypoint
	public final TileCoord getCurrentWaypoint() {
		// Stays null until the first segment starts, since only WaypointSequenceListener assigns
		// it.
		return currentWaypoint;
	}
	
	//
	// EntityModifier
	
	@Override
	public final IEntityModifier clone() {
		throw new IModifier.CloneNotSupportedException();
	}

	@Override
	public final float getDuration() {
		return sequence.getDuration();
	}

	@Override
	public final float getSecondsElapsed() {
		return sequence.getSecondsElapsed();
	}

	@Override
	public final boolean isFinished() {
		return sequence.isFinished();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final float onUpdate(final float pSecondsElapsed, final Object pItem) {
		IEntity item = (IEntity)pItem;
		// The sequence returns how many seconds it used, which lets the engine hand any leftover
		// time onward.
		return sequence.onUpdate(pSecondsElapsed, item);
	}

	@Override
	public final void reset() {
		sequence.reset();
	}
}
