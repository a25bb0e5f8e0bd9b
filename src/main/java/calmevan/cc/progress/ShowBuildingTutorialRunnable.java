/*
 * Shows the build hint button and starts the building tutorial. It hides the button bar, points a
 * highlight overlay at the hint button, sets the BuildMenu and BigButtonPanel flags, and saves
 * buildingTutorial as true.
 */
package calmevan.cc.progress;

import android.util.Log;
import android.view.View;

import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.buildmenu.BuildMenu;
import calmevan.crimestory.huds.objects.BigButtonPanel;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.view.HighlightOverlay;

final class ShowBuildingTutorialRunnable implements Runnable {
    ShowBuildingTutorialRunnable(Quest parent) {
        this.quest = parent;
    }
    private Quest quest;
    @Override
    public final void run() {
        HudManager.getBuildHintButton().setVisibility(View.VISIBLE);
        HudManager.getHudView().requestLayout();
        // A failure at any step inside this block is only logged. It skips the remaining steps,
        // including saving the flag.
        try {
            HudManager.getInstance().hideButtonBar();
            HudManager.loader = new HighlightOverlay();
            HudManager.loader.pointAt(HudManager.getInstance().getBuildHintButton().getFrame());
            BuildMenu.visible = true;
            BigButtonPanel.loadingEnabled = true;
            PlayerSaveData.getExistingInstance().queueProgressSave("buildingTutorial", true);
        } catch (Exception e) {
            Log.d("DD", "e", e);
        }
    }
}
