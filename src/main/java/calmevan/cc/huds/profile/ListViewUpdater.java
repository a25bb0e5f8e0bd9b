package calmevan.cc.huds.profile;

import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.stats.ShopCategory;

/**
 * Defers populateCategoryList to later execution. The category and list view are fixed when it is
 * created, not when it runs.
 */
final class ListViewUpdater implements Runnable {
    private final HorizontialListView listView;
    private ProfileHud panel;
    private final ShopCategory listEntry;

    ListViewUpdater(ProfileHud panel, ShopCategory listEntry, HorizontialListView listView) {
        super();
        this.panel = panel;
        this.listEntry = listEntry;
        this.listView = listView;
    }

    @Override
    public final void run() {
        ProfileHud.populateCategoryList(this.panel, this.listEntry, this.listView);
    }
}
