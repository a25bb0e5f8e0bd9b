/*
 * Click handler that gathers the quest of every phone box, in box order, into one array and shows
 * them in the quest window. It then dismisses the tutorial overlay in PhoneBox.hudLayer if one is
 * set. Nothing happens when there are no boxes.
 */
package calmevan.cc.progress;

import android.view.View;

import calmevan.cc.huds.quest.QuestWindow;

final class SubmitDailyClickListener implements View.OnClickListener {
    SubmitDailyClickListener(PhoneBox parent) {
        owner = parent;
    }
    private PhoneBox owner;
    @Override
    public final void onClick(View v) {
        if (PhoneManager.count() != 0) {
            Quest[] quests = new Quest[PhoneManager.count()];
            for (int n = 0; n < PhoneManager.count(); n++) {
                quests[n] = PhoneManager.getBoxes().get(n).getQuest();
            }
            QuestWindow.showQuests(quests);
            if (PhoneBox.hudLayer != null) {
                PhoneBox.hudLayer.dismiss();
            }
        }
    }
}
