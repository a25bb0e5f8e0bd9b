/*
 * Click handler for a QuestBox action. It plays a click sound and dismisses the box's listener,
 * then takes the first matching outcome: hand off to the TALK/ROB advisor callbacks, close out a
 * map task and rebuild the map window, start task 382 and open a contract, or simply start the
 * task.
 */
package calmevan.cc.huds.quest;

import android.view.View;

import java.util.Iterator;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.buildmenu.ContractsHud;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.ObjectUtils;

final class ShareClickListener implements View.OnClickListener {
    final QuestBox hud;

    ShareClickListener(QuestBox hud) {
        this.hud = hud;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playClick();
        this.hud.listener.dismiss();
        // This is true when TALK's condition holds and TALK is not already the current advisor, or
        // the same holds for ROB. Both callbacks are built even when only one side matched.
        if ((AdvisorType.TALK.condition.check() && (AdvisorManager.getCurrent() == null || AdvisorManager.getCurrent().getType() != AdvisorType.TALK)) || (AdvisorType.ROB.condition.check() && (AdvisorManager.getCurrent() == null || AdvisorManager.getCurrent().getType() != AdvisorType.ROB))) {
            new TaskCallbackD(this, AdvisorType.TALK);
            new TaskCallbackE(this, AdvisorType.ROB);
        } else if (AdvisorType.MAP.condition.check() && MapWindow.tutorialEnabled) {
            // Task and area state are changed before the map window is dropped and preloaded;
            // keep that order.
            this.hud.taskData.setDone(true);
            // The key is "area_" plus the map id, so map 5 gives "area_5". The area lookup below
            // may return null, and then the disable step is skipped.
            PlayerSaveData.getExistingInstance().queueProgressSave("area_" + this.hud.taskData.getMapId(), Boolean.valueOf(false));
            if (AreaManager.getArea(Integer.valueOf(this.hud.taskData.getMapId())) != null) {
                AreaManager.getArea(Integer.valueOf(this.hud.taskData.getMapId())).enabled = false;
            }
            MapWindow.instance = null;
            MapWindow.preload();
            new TaskCallbackF(this, AdvisorType.MAP);
        } else if (this.hud.taskData.getName().contains("382") && Game.instance.getLevel().getPlayer().appearance.getTutorialStep() == 2) {
            // Task 382 at stage 2 also points at the first contract of type 417
            this.hud.taskData.start();
            // Each typed object is cast to ContractSprite, so the list must hold only those. The
            // return ends the handler at the first match, and with no match nothing more happens.
            Iterator it = ObjectUtils.getTypedObjects().iterator();
            while (it.hasNext()) {
                ContractSprite cs = (ContractSprite) it.next();
                if (cs.getBuildingId() == 417) {
                    ContractsHud.showLocked(cs);
                    return;
                }
            }
        } else {
            this.hud.taskData.start();
        }
    }
}
