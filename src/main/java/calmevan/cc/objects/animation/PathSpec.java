package calmevan.cc.objects.animation;

import java.util.ArrayList;

import calmevan.cc.objects.MapObject;
import calmevan.cc.utils.TileCoord;

/**
 * Input for WaypointPathModifier: at least 2 waypoints, shared by reference. The listener and
 * callback may be null.
 */
public final class PathSpec {
	//Waypoint ground coordinates
	final ArrayList<TileCoord> waypoints;
	
	//Sprite for target animation
	final MapObject target;
	
	//Step events listener
	final OnStepListener listener;
	
	//End runnable
	final Runnable callback;
	
	//Default constructor
	public PathSpec(final ArrayList<TileCoord> inWaypoints, final MapObject inTarget, final OnStepListener inListener, final Runnable inCallback) {
		this.waypoints = inWaypoints;
		this.target = inTarget;
		this.listener = inListener;
		this.callback = inCallback;
	}
}
