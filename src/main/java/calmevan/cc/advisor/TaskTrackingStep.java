package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.hud.WeaponSlotView;
import calmevan.cc.utils.view.HighlightOverlay;

final class TaskTrackingStep extends TutorialStep {

    private HighlightOverlay overlay;

    @Override
    public final void onLoad() {
        // The overlay is also stored in the static WeaponSlotView.slotHint.
        overlay = new HighlightOverlay(FightManager.getInstance().getFightWindow().getLeftButton(), 5);
        WeaponSlotView.slotHint = overlay;
    }

    /**
     * Only the overlay goes: the fight window stays for the autofight step that follows.
     */
    @Override
    public final void onFinish() {
        if (overlay != null) {
            overlay.dismiss();
        }
    }
}
