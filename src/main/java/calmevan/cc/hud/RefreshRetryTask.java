/*
 * When run, only calls restoreZoom on the owner of the given touch action handler.
 */
package calmevan.cc.hud;

final class RefreshRetryTask implements Runnable {
    private TouchActionHandler owner;

    public final void run() {
        this.owner.owner.restoreZoom();
    }

    RefreshRetryTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
