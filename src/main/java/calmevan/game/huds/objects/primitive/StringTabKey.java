package calmevan.game.huds.objects.primitive;

final class StringTabKey extends AbstractTabKey {
	private PTabContainer container;
	
	private final String key;
	
	StringTabKey(final PTabContainer container, final String key) {
		this.container = container;
	
		this.key = key;
	}
	
	@Override
	public final String getName() {
		// This string is both the tab label and its sort key in the map.
		return key;
	}
}
