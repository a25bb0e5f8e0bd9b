package calmevan.cc.huds.buildmenu;

/**
 * Runnable placeholder whose run does nothing, for slots that need an action.
 */
final class NoOpTask implements Runnable {
    private BuildingModule module;

    NoOpTask(BuildingModule module) {
        this.module = module;
    }

    @Override
    public final void run() {
    }
}
