/*
 * Holds a single static flag, enabled, which starts true.
 */
package calmevan.cc.land;

public final class LandSettings {
	public static boolean enabled = true;
}
