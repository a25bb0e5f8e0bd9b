/*
 * Holds one BuildingItemView, given at construction, and forwards every run to it; it keeps no
 * other state.
 */
package calmevan.cc.huds.buildmenu;

/**
 * Adapter from Runnable to BuildingItemView.hideDetails.
 */
final class HideDetailsTask implements Runnable {
    private BuildingItemView module;

    HideDetailsTask(BuildingItemView module) {
        this.module = module;
    }

    @Override
    public final void run() {
        this.module.hideDetails();
    }
}
