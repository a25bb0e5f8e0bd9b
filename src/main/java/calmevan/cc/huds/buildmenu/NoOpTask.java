/*
 * Runnable whose run does nothing; it keeps the BuildingItemView it was built with.
 */
package calmevan.cc.huds.buildmenu;

final class NoOpTask implements Runnable {
    private BuildingItemView module;

    NoOpTask(BuildingItemView module) {
        this.module = module;
    }

    @Override
    public final void run() {
    }
}
