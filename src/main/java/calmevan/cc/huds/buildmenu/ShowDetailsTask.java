/*
 * Holds one BuildingItemView, given at construction, and forwards every run to it; it keeps no
 * other state.
 */
package calmevan.cc.huds.buildmenu;

/**
 * Adapter from Runnable to BuildingItemView.showDetails.
 */
final class ShowDetailsTask implements Runnable {
    private BuildingItemView module;

    ShowDetailsTask(BuildingItemView module) {
        this.module = module;
    }

    @Override
    public final void run() {
        this.module.showDetails();
    }
}
