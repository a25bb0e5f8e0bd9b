/*
 * Runnable that slides the screen at the head of HudTimer's queue into view.
 */
package calmevan.cc.utils.timer;

final class HudRestartTask implements Runnable 
{

  private HudTimer timer;

  HudRestartTask(HudTimer timer)
  {
    this.timer = timer;
  }

  @Override
  final public void run()
  {
    HudTimer.queue.get(0).slideInPanel();
  }

}
