/*
 * Runnable that suspends game input, shows the given quest in the quest panel, starts the quest,
 * and then refreshes the phone box that PhoneManager finds for that quest.
 */
package calmevan.cc.objects;

import calmevan.cc.game.Game;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;

final class OpenScreenTask
  implements Runnable
{
  private BossRunnable bossRunnable;
  private final Quest quest;

  OpenScreenTask(BossRunnable bossRunnable, Quest quest)
  {
    this.bossRunnable = bossRunnable;
    this.quest = quest;
  }

  @Override
  public final void run()
  {
    Game.suspendInput();
    QuestPanel.showQuest(this.quest);
    this.quest.startQuest();
    PhoneManager.findBox(this.quest).refresh();
  }
}
