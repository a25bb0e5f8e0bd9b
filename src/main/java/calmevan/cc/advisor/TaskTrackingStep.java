package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.hud.WeaponSlotView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.view.HighlightOverlay;

final class TaskTrackingStep extends TutorialStep {

    private HighlightOverlay overlay;

    @Override
    public final void onLoad() {
        // The overlay is also stored in the static WeaponSlotView.typefaces.
        overlay = new HighlightOverlay(FightManager.getInstance().getFightWindow().getLeftButton(), 5);
        WeaponSlotView.typefaces = overlay;
    }

    /**
     * A failure to close the fight window is logged, and the overlay is still dismissed.
     */
    @Override
    public final void onFinish() {
        try {
            FightManager.getInstance().getFightWindow().close();
        } catch (Exception ex) {
            Logger.error("Error", ex.toString(), ex);
        }
        if (overlay != null) {
            overlay.dismiss();
        }
    }
}
