/*
 * Base condition for advice; check passes unless a subclass overrides it.
 */
package calmevan.cc.advisor;

public class AdvisorCondition {

	public boolean check() {
		return true;
	}
}
