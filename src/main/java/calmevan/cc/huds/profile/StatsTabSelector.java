/*
 * Switches the profile panel to the Stats tab: it sets currentTab to Stats first, removes the
 * existing tabs, then shows the stats content through showStats.
 */
package calmevan.cc.huds.profile;

import calmevan.cc.utils.stats.InfoSection;

final class StatsTabSelector implements Runnable {
    private ProfileHud panel;

    StatsTabSelector(ProfileHud panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.currentTab = InfoSection.Stats;
        this.panel.removeTabs();
        ProfileHud.showStats(this.panel);
    }
}
