/*
 * Switches the profile panel to the Tattoo tab: it records Tattoo as currentTab, removes the
 * existing tabs, then displays the tattoos through showTattoos.
 */
package calmevan.cc.huds.profile;

import calmevan.cc.utils.stats.InfoSection;

final class TattooTabSelector implements Runnable {
    private ProfileHud panel;

    TattooTabSelector(ProfileHud panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.currentTab = InfoSection.Tattoo;
        this.panel.removeTabs();
        this.panel.showTattoos();
    }
}
