/*
 * Shows the quest-complete dialog for the owner's quest when run, but not while a level is
 * loading.
 */
package calmevan.cc.progress;

import calmevan.cc.game.Game;
import calmevan.cc.huds.quest.QuestCompleteDialog;

final class QuestNotifyTask implements Runnable {
  private DelayedShowRunnable owner;
 
 QuestNotifyTask(final DelayedShowRunnable owner) {
  super();
  this.owner = owner;
 }
 
 @Override
 public final void run() {
  if (!Game.levelLoading) {
   QuestCompleteDialog.show(this.owner.quest);
  }
 }
}
