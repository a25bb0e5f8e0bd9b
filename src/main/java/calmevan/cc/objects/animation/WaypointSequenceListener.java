/*
 * Sub-sequence listener for WaypointPathModifier. At the start of each segment it works out one of
 * eight facing directions from the current and next tile, turns the sprite and records the next
 * tile as the path's current waypoint. After each segment it moves the object onto that tile, and
 * if the sprite is marked busy it ends the walk there and starts PathEndRunnable on a new thread.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.SequenceModifier.ISubSequenceModifierListener;

@SuppressWarnings("rawtypes")
final class WaypointSequenceListener implements ISubSequenceModifierListener {
	//Link to animated sprite
	private final ActionSprite sprite;
	
	//Data for path graph
	private final PathSpec spec;
	
	//Link to moving path modifier
	private WaypointPathModifier path;

	/** Default constructor */
	WaypointSequenceListener(final WaypointPathModifier inPath, final ActionSprite inSprite, final PathSpec inSpec) {
		this.path = inPath;
		this.sprite = inSprite;
		this.spec = inSpec;
	}

	//
	// ISubSequenceModifierListener
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSubSequenceStarted(final IModifier pModifier, final Object pItem, final int pIndex) {
		//No direction when there is no next waypoint
		int dir = -1;
		
		// The path holds one step modifier per consecutive pair, so pIndex + 1 names the segment's
		// end tile.
		if (path.waypoints.size() > pIndex + 1) {
			TileCoord curr = path.waypoints.get(pIndex);
			TileCoord target = path.waypoints.get(pIndex + 1);
			
			//Direction from current to next waypoint
			if (curr.x > target.x && curr.y > target.y) dir = 0;
			else if (curr.x == target.x && curr.y > target.y) dir = 1;
			else if (curr.x < target.x && curr.y > target.y) dir = 2;
			else if (curr.x < target.x && curr.y == target.y) dir = 3;
			else if (curr.x < target.x && curr.y < target.y) dir = 4;
			else if (curr.x == target.x && curr.y < target.y) dir = 5;
			else if (curr.x > target.x && curr.y < target.y) dir = 6;
			else if (curr.x > target.x && curr.y == target.y) dir = 7;
		}
		
		//Set direction
		sprite.setDirection((byte)dir);
		// Recorded before the early return below, so getCurrentWaypoint reflects the segment being
		// walked either way.
		path.currentWaypoint = path.waypoints.get(pIndex + 1);
		
		// Directions 3, 4 and 5 give 5, 6 and 7 here and skip the early move. Example: from (5,5)
		// to (6,5) gives dir 3, (3+2)%8 = 5, so the object reaches (6,5) only in
		// onSubSequenceFinished. The other directions move at once.
		if (((dir + 2) % 8) >= 5) return;
		
		//Move target
		spec.target.moveTo(path.currentWaypoint);
	}

	@Override
	public final void onSubSequenceFinished(final IModifier pModifier, final Object pItem, final int pIndex) {
		//Move target
		spec.target.moveTo(path.currentWaypoint);
		
		// A busy sprite cuts the walk short after the current segment: the path is unregistered
		// and the busy flag and modifier are cleared before the end runnable starts.
		if (sprite.busy) {
			spec.target.getBody().unregisterEntityModifier(path);
			sprite.busy = false;
			spec.target.getBody().modifier = null;
			
			//Execute on a separate thread
			new Thread(new PathEndRunnable(this, spec)).start();
		}
	}
}
