package calmevan.cc.service;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * Task that is executed by the task runner at most once per interval
 */
public abstract class ThrottledTask implements Serializable {

	/**
	 * Minimal time between two consecutive launches
	 */
	private long intervalMs;

	/**
	 * Last execution system time
	 **/
	private long lastRunTime = 0;

	/**
	 * Flag indicating whether given throttled task was already executed once
	 */
	private boolean fired = false;

	/**
	 * Reference to ThrottledTask manager
	 */
	private TaskRunner manager;

	/**
	 * Task uniquee id registered in thread manager
	 */
	private int key;

	/**
	 * Leaves intervalMs at 0 and manager null. runIfDue never executes a task built this way.
	 */
	public ThrottledTask() {
	}

	/**
	 * Constructor that accepts reference to ThrottledTask runner
	 *
	 * @param runner
	 *            to set
	 */
	public ThrottledTask(final TaskRunner runner) {
		// Runs at most once a minute.
		this.intervalMs = 60 * 1000;
		this.manager = runner;
	}

	/**
	 * This method must be implemented in its subclass so that it can execute
	 * the business logic associated with this task.
	 */
	protected abstract void execute();

	/**
	 * Sets unique task id in ThrottledTask manager
	 *
	 * @param key
	 *            to set
	 */
	public final void setKey(final int key) {
		this.key = key;
	}

	/**
	 * Executes this task if the interval has passed since the latest run. A
	 * negative interval runs it once and removes it from the manager.
	 *
	 * @return true if the task was run on its interval
	 */
	public final boolean runIfDue() {

		long sysTimeMs = SystemClock.elapsedRealtime();

		// lastRunTime 0 means never run, so the first call runs at once. Because of the strict
		// "<", a call exactly one interval later does not run yet.
		if (this.intervalMs > 0
				&& (this.lastRunTime == 0 || this.lastRunTime
				+ this.intervalMs < sysTimeMs)) {
			try {
				this.execute();
			} catch (final Exception e) {
				// Exceptions are swallowed. lastRunTime is still updated, so a failing task waits
				// a full interval.
				;
			}

			this.lastRunTime = SystemClock.elapsedRealtime();

			return true;
		} else {
			if (this.intervalMs < 0 && !this.fired) {
				// run once
				this.execute();
				this.fired = true;

				// Needs manager, which only the TaskRunner constructor sets.
				this.manager.removeTask(Integer.valueOf(this.key));
			}
		}

		return false;

	}

	/**
	 * Returns task uniquee id registered in thread manager
	 */
	public final int getKey() {
		return this.key;
	}

}
