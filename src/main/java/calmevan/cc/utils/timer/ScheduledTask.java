package calmevan.cc.utils.timer;

import android.os.SystemClock;

import calmevan.cc.game.Game;

/**
 * One scheduled callback. remaining -1 repeats forever; any other value counts down by one on each
 * fire until the timer drops the task at 0.
 */
public final class ScheduledTask
{

  private int remaining;
  private int interval;
  private int delay;
  private long lastTime;
  private long startTime;
  private Object payload;
  private TaskCallback callback;
  private boolean wasInBackground = false;

  // ==========================================================================
  // constructors
  // ==========================================================================

  public ScheduledTask(final TaskCallback callback, int repeatCount, int intervalMillis, int delayMillis)
  {
    this.callback = callback;
    this.remaining = repeatCount;
    this.interval = intervalMillis;
    this.delay = delayMillis;
    this.payload = null;
    this.startTime = SystemClock.uptimeMillis();
    this.lastTime = 0;
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  public final void tick()
  {
    long now;
    if (!Game.instance.inBackground) {
      now = SystemClock.uptimeMillis();
      // wasInBackground holds the previous tick's background flag. When it changes, lastTime and startTime
      // are rebased onto the other clock so the time since the last fire and since construction is
      // carried across. uptimeMillis stops in deep sleep, but elapsedRealtime keeps counting.
      if (this.wasInBackground != Game.instance.inBackground) {
        this.lastTime = now - (SystemClock.elapsedRealtime() - this.lastTime);
        this.startTime = now - (SystemClock.elapsedRealtime() - this.startTime);
      }
    } else {
      now = SystemClock.elapsedRealtime();
      if (this.wasInBackground != Game.instance.inBackground) {
        this.lastTime = now - (SystemClock.uptimeMillis() - this.lastTime);
        this.startTime = now - (SystemClock.uptimeMillis() - this.startTime);
      }
    }
    this.wasInBackground = Game.instance.inBackground;

    // Fires when interval ms have passed since the last fire, or interval is 0, and the delay
    // since construction is over. lastTime starts at 0, so a repeating task fires on its first
    // tick.
    if ((this.interval <= now - this.lastTime || this.interval == 0) && (delay == 0 || delay <= (now - this.startTime))) {
      try {
        this.callback.onTick();
      } catch (Exception e) {}
      if (this.remaining != -1) {
        this.remaining--;
      }
      this.lastTime = now;
    }
  }

  public final int getRemaining()
  {
    return remaining;
  }
}
