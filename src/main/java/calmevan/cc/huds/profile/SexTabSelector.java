/*
 * Switches the profile panel to the Sex tab: it records Sex as currentTab, removes the current
 * tabs, then shows the Sex content through showSex.
 */
package calmevan.cc.huds.profile;

import calmevan.cc.utils.stats.InfoSection;

final class SexTabSelector implements Runnable {
    private ProfileHud panel;

    SexTabSelector(ProfileHud panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.currentTab = InfoSection.Sex;
        this.panel.removeTabs();
        ProfileHud.showSex(this.panel);
    }
}
