/*
 * Switches the profile panel to the Inventory tab: it records Inventory as currentTab, then
 * removes the old tabs and rebuilds them.
 */
package calmevan.cc.huds.profile;

import calmevan.cc.utils.stats.InfoSection;

final class InventoryTabSelector implements Runnable {
    private ProfileHud panel;

    InventoryTabSelector(ProfileHud panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.currentTab = InfoSection.Inventory;
        this.panel.removeTabs();
        this.panel.buildTabs();
    }
}
