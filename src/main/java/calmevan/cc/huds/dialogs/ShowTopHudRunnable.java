/*
 * Shows the window at the head of WindowDialog2.windowQueue, if there is one, without removing it
 * from the queue.
 */
package calmevan.cc.huds.dialogs;

final class ShowTopHudRunnable implements Runnable
{
    private DelayedRefreshRunnable hud;

    ShowTopHudRunnable(DelayedRefreshRunnable hud)
    {
        this.hud = hud;
    }

    @Override
    public void run()
    {
        if (!WindowDialog2.windowQueue.isEmpty())
        {
            WindowDialog2.windowQueue.peek().show();
        }
    }
}
