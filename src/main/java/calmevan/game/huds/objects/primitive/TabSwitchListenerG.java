/*
 * Installed by addTabOfType for item tabs. On click it deselects the previous tab, selects this
 * one and runs the callback; clicking the selected tab again does nothing.
 */
package calmevan.game.huds.objects.primitive;

final class TabSwitchListenerG implements Runnable {
    private PTabContainer container;
    private final TubButton tab;
    private final Runnable callback;
    
    TabSwitchListenerG(final PTabContainer container,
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
            // selectedTab is updated inside the get call, before the new tab is fetched.
            container.tabs.get((container.selectedTab = tab.item)).setSelected(true);
            callback.run();
        }
    }
}
