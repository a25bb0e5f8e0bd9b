/*
 * An advisor dialog that runs the given runnable through AdvisorDialog's transition and afterwards
 * dismisses the front WindowDialog2. It keeps the ShareClickListener it was built with.
 */
package calmevan.cc.huds.quest;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.huds.dialogs.WindowDialog2;

final class TaskCallbackE extends AdvisorDialog
{
    TaskCallbackE(ShareClickListener s, AdvisorType at)
    {
        super(at);
        owner = s;
    }

    @Override
    public final void runWithTransition(Runnable runnable)
    {
        super.runWithTransition(runnable);
        WindowDialog2.dismissFront();
    }

    private ShareClickListener owner;
}
