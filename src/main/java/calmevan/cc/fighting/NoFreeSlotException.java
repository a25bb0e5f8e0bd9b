/*
 * Thrown by attachItem when every slot is full and the artifact is still not equipped.
 */
package calmevan.cc.fighting;

public final class NoFreeSlotException extends Exception {

	private static final long serialVersionUID = 1L;
	
}
