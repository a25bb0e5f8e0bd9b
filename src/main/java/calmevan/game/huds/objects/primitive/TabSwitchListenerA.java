/*
 * Switch action installed by addLabeledTab. If the clicked tab's item is not the selected key
 * (compared by reference), it deselects the old tab, selects this one and runs the callback.
 */
package calmevan.game.huds.objects.primitive;

final class TabSwitchListenerA implements Runnable {
    private PTabContainer container;
    private final TubButton tab;
    private final Runnable callback;
    
    TabSwitchListenerA(final PTabContainer container,
                       final TubButton tab,
                       final Runnable callback) {
        this.container = container;
        this.tab = tab;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        if (container.selectedTab != tab.item) {
            // The current selection must be a key in tabs, since its button is fetched first.
            container.tabs.get(container.selectedTab).setSelected(false);
            // The assignment runs first, so the lookup fetches the new tab.
            container.tabs.get((container.selectedTab = tab.item)).setSelected(true);
            callback.run();
        }
    }
}
