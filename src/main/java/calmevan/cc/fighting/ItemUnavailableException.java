/*
 * Thrown by attachItem when the artifact is unknown, not a weapon, or already equipped.
 */
package calmevan.cc.fighting;

public final class ItemUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;
	
}
