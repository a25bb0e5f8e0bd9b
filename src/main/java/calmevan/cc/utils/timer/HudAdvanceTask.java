/*
 * Completion step after the front HUD screen finishes its exit transition. It pops that screen,
 * resumes game input if the queue is now empty, otherwise slides in the new head, and finally runs
 * the caller's follow-up.
 */
package calmevan.cc.utils.timer;

import calmevan.cc.game.Game;
import calmevan.cc.bonus.DailyBonusPanel;

final class HudAdvanceTask implements Runnable 
{

  private final Runnable next;
  private HudTimer timer;

  HudAdvanceTask(HudTimer timer, final Runnable next)
  {
    this.timer = timer;
    this.next = next;
  }

  @Override
  final public void run()
  {
    HudTimer.queue.remove(0);
    if (HudTimer.queue.size() == 0) {
      Game.resumeInput();
    } else if (!HudTimer.busy || (HudTimer.queue.get(0) instanceof DailyBonusPanel)) {
      // A DailyBonusPanel at the head slides in even while busy, but suppressAdvance blocks every
      // slide-in here.
      if (!HudTimer.suppressAdvance) {
        HudTimer.queue.get(0).slideInPanel();
      }
    }
    if (next != null) {
      next.run();
    }
  }

}
