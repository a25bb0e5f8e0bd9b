/*
 * Thrown by FightManager when a slot index fails its range or occupancy check.
 */
package calmevan.cc.fighting;

public final class InvalidSlotException extends Exception {

	private static final long serialVersionUID = 1L;
	
}
