/*
 * Runnable that empties the window's tabContent container of all its child views.
 */
package calmevan.cc.huds.dialogs;

final class ClearViewsTask implements Runnable {
    private PromoWindow hud;
    ClearViewsTask(PromoWindow window) { hud = window; }
    @Override
    public final void run() {
        hud.tabContent.removeAllViews();
    }
}
