/*
 * The three control states FightHudController switches between; PAUSE is its starting value.
 */
package calmevan.cc.hud;

public enum ControlMode {
	AUTO, 
	MANUAL, 
	PAUSE;
}
