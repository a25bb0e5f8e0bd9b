/*
 * Runnable that returns the given PromoWindow to its first tab, index 0.
 */
package calmevan.cc.huds.dialogs;

final class ResetHudTask implements Runnable {
    private PromoWindow hud;
    ResetHudTask(PromoWindow window) { hud = window; }
    @Override
    public final void run() {
        PromoWindow.selectTab(hud, 0);
    }
}
