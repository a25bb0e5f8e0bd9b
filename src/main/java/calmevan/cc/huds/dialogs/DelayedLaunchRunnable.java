/*
 * Opens an AdvisorRestrictionsWindow for the stored id when run; UpgradeClickListener posts it to
 * the UI thread.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.advisor.AdvisorRestrictionsWindow;

final class DelayedLaunchRunnable implements Runnable
{
    private final int targetId;

    DelayedLaunchRunnable(int targetId)
    {
        this.targetId = targetId;
    }

    @Override
    public void run()
    {
        new AdvisorRestrictionsWindow(targetId);
    }
}
