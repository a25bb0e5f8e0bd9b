package calmevan.crimestory.huds.objects;

import calmevan.cc.utils.ObjectUtils;

/**
 * Writes AlertBlock.countdownLeft, formatted as a duration, into the alert's timer text.
 */
final class TimeTextRefresher implements Runnable
{
    private AlertTimerTick task;

    TimeTextRefresher(AlertTimerTick task)
    {
        this.task = task;
    }

	@Override
	public final void run() {
		task.alert.timeText.setText(ObjectUtils.formatDuration(AlertBlock.countdownLeft));
	}
}
