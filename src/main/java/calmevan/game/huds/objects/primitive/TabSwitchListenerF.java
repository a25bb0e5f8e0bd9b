/*
 * Installed by addKeyedTab. It moves the container's selection to this tab and runs the callback,
 * unless the tab's item is already the selected key.
 */
package calmevan.game.huds.objects.primitive;

final class TabSwitchListenerF implements Runnable {
    private PTabContainer container;
    private final TubButton tab;
    private final Runnable callback;
    
    TabSwitchListenerF(final PTabContainer container,
                       final TubButton tab,
                       final Runnable callback) {
        this.container = container;
        this.tab = tab;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        if (container.selectedTab != tab.item) {
            // The old selection must be a key in tabs, or there is no button to deselect.
            container.tabs.get(container.selectedTab).setSelected(false);
            container.tabs.get((container.selectedTab = tab.item)).setSelected(true);
            callback.run();
        }
    }
}
