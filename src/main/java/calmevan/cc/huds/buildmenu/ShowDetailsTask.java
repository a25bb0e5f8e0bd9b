package calmevan.cc.huds.buildmenu;

/**
 * Adapter from Runnable to BuildingModule.showDetails.
 */
final class ShowDetailsTask implements Runnable {
    private BuildingModule module;

    ShowDetailsTask(BuildingModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
        this.module.showDetails();
    }
}
