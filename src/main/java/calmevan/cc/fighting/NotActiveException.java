/*
 * Thrown by FightManager.attack when called outside a fight, before start or after stop.
 */
package calmevan.cc.fighting;

public final class NotActiveException extends Exception {

	private static final long serialVersionUID = 1L;
	
}
