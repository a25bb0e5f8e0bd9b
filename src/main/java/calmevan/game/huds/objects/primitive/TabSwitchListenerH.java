/*
 * Installed by addKeyedTabWithSelection. It switches the selection to this tab and runs the
 * callback when the tab isn't already selected, comparing keys by reference.
 */
package calmevan.game.huds.objects.primitive;

final class TabSwitchListenerH implements Runnable {
    private PTabContainer container;
    private final TubButton tab;
    private final Runnable callback;
    
    TabSwitchListenerH(final PTabContainer container,
                       final TubButton tab,
                       final Runnable callback) {
        this.container = container;
        this.tab = tab;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        if (container.selectedTab != tab.item) {
            container.tabs.get(container.selectedTab).setSelected(false);
            container.tabs.get((container.selectedTab = tab.item)).setSelected(true);
            // The callback runs only after selectedTab and both buttons are updated.
            callback.run();
        }
    }
}
