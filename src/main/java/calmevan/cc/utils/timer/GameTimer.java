/*
 * Background thread that runs scheduled tasks, sweeping every registered ScheduledTask about every
 * 10 ms. scheduleRepeating and scheduleOnce add tasks to a synchronized list. Each sweep ticks
 * every task and drops any task whose remaining count has reached zero. The constructor starts the
 * thread at once, and stop sets the paused flag, which makes the loop block in wait() after its
 * current sweep.
 */
package calmevan.cc.utils.timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameTimer implements Runnable
{

	private boolean stopped;
	private boolean paused = false;

	// list of tasks
	private final List<ScheduledTask> tasks = Collections.synchronizedList(new ArrayList<ScheduledTask>());

	// ==========================================================================
	// constructors
	// ==========================================================================

	public GameTimer() {

		Thread t = new Thread(this);
		t.setName("GameTimer");
		t.start();
	}

	// ==========================================================================
	// direct access
	// ==========================================================================

	// equivalent to setInterval in javascript
	public final ScheduledTask scheduleRepeating(TaskCallback callback, int intervalMillis) {
		// A repeat count of -1 is never decremented by ScheduledTask, so the task stays until
		// removeTask is called. Because lastTime starts at 0, it fires on the first tick.
		ScheduledTask task = new ScheduledTask(callback, -1, intervalMillis, /* delay */ 0);
		tasks.add(task);
		return task;
	}

	public final void stop() {
		paused = true;
	}

	public final void removeTask(ScheduledTask task) {
		tasks.remove(task);
	}

	// equivalent to setTimeOut in javascript
	public final ScheduledTask scheduleOnce(TaskCallback callback, int newdelay) {
		// A count of 1 means the sweep removes the task after it fires once. An interval of 0
		// leaves the delay as the only condition for firing.
		ScheduledTask task = new ScheduledTask(callback, /* remaining */ 1, /* interval (not repeating) */ 0, newdelay);
		tasks.add(task);
		return task;
	}

	// ==========================================================================
	// thread
	// ==========================================================================
	@Override
	public final synchronized void run()
	{
		int i;
		while (!stopped) {

			// size() is re-read on each step. Removing at i shifts the following task into slot i,
			// and i++ then skips it until the next sweep.
			for (i = 0; i < this.tasks.size(); i++) {
				try {
					// Exceptions from one task are swallowed so they cannot end the loop for the
					// others.
					this.tasks.get(i).tick();
				} catch (Exception e) {}
				try {
					if (this.tasks.get(i).getRemaining() == 0) {
						this.tasks.remove(i);
					}
				} catch (Exception e) {}
			}

			try {
				// run is synchronized, so the thread holds this object's monitor throughout; wait
				// releases it during each pause.
				wait(10);
			} catch (InterruptedException e) {}

			if (paused) {

				// stop the clock until a resume is called
				try { wait(); } catch (InterruptedException e) {}
			}

			// Cleared after every pass, so a stop request only takes effect if it arrives before
			// the next check.
			paused = false;
		}

		this.tasks.clear();
	}

}
