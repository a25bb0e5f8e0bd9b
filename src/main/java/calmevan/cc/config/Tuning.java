/*
 * Shared tuning constants for tile size, zoom scales and distance thresholds; isInScaleRange uses
 * strict bounds, so 0.5 and 2.0 are rejected while 1.2 passes.
 */
package calmevan.cc.config;

import android.graphics.Point;

public final class Tuning {

	public static final Point tileSize = new Point(32, 16);
	
	public static float normalScale  = 1.2f;  
	public static float maxScale  = 2.0f;
	public static float minScale  = 0.5f;
	public static float zoomedScale  = 1.6f;
	private static float minSpeed        =     .5f;
	private static float baseSpeed         =     1.0f;
	private static float maxSpeed          =     5.0f * baseSpeed;
	
	public static int shortDistance = 400;
	public static int mediumDistance = 500;
	public static int longDistance = 1000;
	
	public static boolean isInScaleRange(float p)
	{
		return p<maxScale && minScale<p;
	}
}
