/*
 * Installed by PTabContainer.addTab. A click on a tab that isn't the selected one (by reference)
 * deselects the old tab, selects this one and runs its callback.
 */
package calmevan.game.huds.objects.primitive;

final class TabSwitchListenerC implements Runnable {
    private PTabContainer container;
    private final TubButton tab;
    private final Runnable callback;
    
    TabSwitchListenerC(final PTabContainer container,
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
            callback.run();
        }
    }
}
