/*
 * A condition that always passes; it is the default in AdvisorType's two-argument constructor.
 */
package calmevan.cc.advisor;

final class AlwaysCondition extends AdvisorCondition {

	@Override
	public final boolean check() {
		return true;
	}
}
