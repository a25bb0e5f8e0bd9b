/*
 * Detaches the panel's tabContainer from its parent. The parent is cast to ViewManager, so the
 * container must still be attached when this runs.
 */
package calmevan.cc.huds.profile;

import android.view.ViewManager;

final class ViewRemover implements Runnable {
    private ProfileHud panel;

    ViewRemover(ProfileHud panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        ((ViewManager) this.panel.tabContainer.getParent()).removeView(this.panel.tabContainer);
    }
}
