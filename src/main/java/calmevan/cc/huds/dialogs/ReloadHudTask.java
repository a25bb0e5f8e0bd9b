/*
 * Runnable that switches the given PromoWindow to its first tab, index 0.
 */
package calmevan.cc.huds.dialogs;

final class ReloadHudTask implements Runnable {
    private PromoWindow hud;
    ReloadHudTask(PromoWindow window) { hud = window; }
    @Override
    public final void run() {
        PromoWindow.selectTab(hud, 0);
    }
}
