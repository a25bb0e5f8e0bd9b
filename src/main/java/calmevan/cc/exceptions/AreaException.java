/*
 * Declares a checked exception with no members beyond its serial version id.
 */
package calmevan.cc.exceptions;

public final class AreaException extends Exception {
	private static final long serialVersionUID = 1L;
}
