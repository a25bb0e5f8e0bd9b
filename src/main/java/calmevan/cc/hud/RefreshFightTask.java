/*
 * When run, it only calls restoreZoom on the touch handler's owner.
 */
package calmevan.cc.hud;

final class RefreshFightTask implements Runnable {
    private TouchActionHandler owner;

    public final void run() {
        this.owner.owner.restoreZoom();
    }

    RefreshFightTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
