package calmevan.cc.huds.buildmenu;

/**
 * Adapter from Runnable to BuildingModule.hideDetails.
 */
final class HideDetailsTask implements Runnable {
    private BuildingModule module;

    HideDetailsTask(BuildingModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        this.module.hideDetails();
    }
}
