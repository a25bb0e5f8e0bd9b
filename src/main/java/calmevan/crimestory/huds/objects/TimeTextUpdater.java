/*
 * Writes EnergyBlock's static energy, formatted as a duration, into the owner's timer text, which
 * EnergyBlock.applyText looks up.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.utils.ObjectUtils;

final class TimeTextUpdater implements Runnable
{
    private EnergyBlockTask task;

    TimeTextUpdater(EnergyBlockTask task)
    {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.timeText.setText(ObjectUtils.formatDuration(EnergyBlock.energy));
    }
}
