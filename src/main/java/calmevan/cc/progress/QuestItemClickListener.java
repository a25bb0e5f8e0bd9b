/*
 * Click handler for a quest row. A running quest just opens its panel. Otherwise the quest is
 * started, its panel is shown, and the phone box is disposed.
 */
package calmevan.cc.progress;

import android.view.View;

import calmevan.cc.huds.quest.QuestPanel;

final class QuestItemClickListener implements View.OnClickListener {
    QuestItemClickListener(PhoneBox parent, Quest q) {
        this.owner = parent;
        this.quest = q;
    }
    private PhoneBox owner;
    private final Quest quest;
    @Override
    public final void onClick(View v) {
        if (quest.running) {
            QuestPanel.showQuest(quest);
        } else {
            quest.startQuest();
            QuestPanel.showQuest(quest);
            owner.dispose();
        }
    }

}
