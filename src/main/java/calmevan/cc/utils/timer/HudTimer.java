/*
 * Serialises HUD screens, such as advisor dialogs and panels, through one static queue whose head
 * is the screen on display. enqueue shows a screen at once when the queue is empty, puts an
 * AdvisorDialog at the head and shows it, and otherwise hides the screen and appends it. advance
 * runs the head's transition with a HudAdvanceTask, which pops the head and brings up the next
 * screen. The queue and flags are static, so all instances share them and reset clears them.
 */
package calmevan.cc.utils.timer;

import java.util.ArrayList;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.utils.ScreenTransition;

public final class HudTimer implements Runnable
{

  // list of pending tasks
  static ArrayList<ScreenTransition> queue = new ArrayList<ScreenTransition>();
  
  // state flags
  static boolean busy = false;
  static boolean suppressAdvance = false;
  private boolean stopped = false;
  private boolean paused = false;

  // ==========================================================================
  // constructors
  // ==========================================================================

  public HudTimer()
  {
    Thread t = new Thread(this);
    t.setName("HudTimer");
    t.start();
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  public static void reset()
  {
    // Assigns a new list instead of clearing the old one; later reads of HudTimer.queue, including
    // those in HudAdvanceTask, see the empty list.
    queue = new ArrayList<ScreenTransition>();
    busy = false;
    suppressAdvance = false;
  }

  public static int queueSize()
  {
    return HudTimer.queue.size();
  }
  
  public static int queueCount()
  {
    return HudTimer.queue.size();
  }
  
  public final void advance(Runnable next)
  {
    if (queue.size() > 0) {
      if (HudTimer.queue.get(0) instanceof AdvisorDialog) {
        // busy is true only while runWithTransition is running. A HudAdvanceTask that completes
        // inside that call sees busy set and skips the slide-in, unless the next head is a
        // DailyBonusPanel.
        busy = true;
      }
      HudTimer.queue.get(0).runWithTransition(new HudAdvanceTask(this, next));
      if (busy) {
        busy = false;
      }
    }
  }

  public final void enqueue(ScreenTransition screen)
  {
    // An empty queue means nothing is on screen, so the new screen becomes the head and appears
    // immediately.
    if (queue.size() == 0) {
      queue.add(screen);
      if (screen instanceof AdvisorDialog) {
        queue.get(0).showOnUiThread();
      } else {
        queue.get(0).slideInPanel();
      }
    } else {
      if (screen instanceof AdvisorDialog) {
        // An advisor jumps ahead of the current head and is shown, and the screen it displaced
        // moves to index 1.
        HudTimer.queue.add(0, screen);
        if (screen instanceof AdvisorDialog) {
          queue.get(0).showOnUiThread();
        } else {
          screen.hideOnUiThread();
          if (suppressAdvance) {
            queue.get(0).slideInPanel();
            suppressAdvance = false;
          } else {
            queue.get(1).slideOut(new HudRestartTask(this));
          }
        }
      } else {
        // Other screens wait hidden at the tail until advance brings them to the head.
        screen.hideOnUiThread();
        HudTimer.queue.add(screen);
      }
    }
  }

  public final void advanceNext()
  {
    this.advance(null);
  }
  
  // ==========================================================================
  // thread
  // ==========================================================================
  @Override
  public final synchronized void run()
  {
    if (!this.stopped) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {}

      if (this.paused) {
        try {
          wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      this.paused = false;
    }
  }

}
