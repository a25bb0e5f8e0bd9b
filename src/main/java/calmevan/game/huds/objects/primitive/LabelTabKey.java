/*
 * Tab key whose name is the given string, so tabs sort and translate by it; the container is only
 * stored.
 */
package calmevan.game.huds.objects.primitive;

final class LabelTabKey extends AbstractTabKey {
	private PTabContainer container;
	
	private final String key;
	
	LabelTabKey(final PTabContainer container, final String key) {
		this.container = container;
	
		this.key = key;
	}
	
	@Override
	public final String getName() {
		return key;
	}
}
