/*
 * Delayed task that puts the pause button into its paused state with a spinning highlight.
 */
package calmevan.cc.hud.fight;

final class FightPauseRetryTask
    implements Runnable
{

    FightPauseRetryTask(FightPauseAddTask fightpauseaddtask)
    {
        owner = fightpauseaddtask;
    }

    public final void run()
    {
        owner.owner.startAnimation();
    }

    private FightPauseAddTask owner;
}
