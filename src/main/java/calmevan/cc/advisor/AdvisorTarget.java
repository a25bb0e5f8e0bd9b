/*
 * Holds a slot number, a title and a text for an AdvisorRestrictionsWindow.
 */
package calmevan.cc.advisor;

final class AdvisorTarget {

	int slot;
	String title;
	String text;
	@SuppressWarnings("unused")
	private AdvisorRestrictionsWindow owner;

	AdvisorTarget(AdvisorRestrictionsWindow owner) {
		this.owner = owner;
	}
}
