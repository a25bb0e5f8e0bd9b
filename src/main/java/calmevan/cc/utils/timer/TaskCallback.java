package calmevan.cc.utils.timer;

/**
 * Called from ScheduledTask.tick on the GameTimer thread. Exceptions thrown here are caught and
 * ignored.
 */
public interface TaskCallback
{
    /**
     * This method is the handler for processing scheduled tasks.
     */
    public void onTick();
}
