/*
 * Tutorial step that highlights the fight window's center button on load; on finish it closes the
 * fight window and then dismisses the highlight.
 */
package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.view.HighlightOverlay;

final class TaskTrackingStepB extends TutorialStep {

    private HighlightOverlay overlay;

    @Override
    public final void onLoad() {
        overlay = new HighlightOverlay(FightManager.getInstance().getFightWindow().getCenterButton(), 5);
    }

    @Override
    public final void onFinish() {
        // A failed close is only logged, so the highlight is still dismissed afterwards.
        try {
            FightManager.getInstance().getFightWindow().close();
        } catch (Exception ex) {
            Logger.error("Error", ex.toString(), ex);
        }
        overlay.dismiss();
    }
}
