/*
 * An advisor dialog that only runs the given runnable through AdvisorDialog's transition, leaving
 * the front dialog in place. It keeps the ShareClickListener it was built with.
 */
package calmevan.cc.huds.quest;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;

final class TaskCallbackF extends AdvisorDialog
{
    TaskCallbackF(ShareClickListener s, AdvisorType at)
    {
        super(at);
        owner = s;
    }

    @Override
    public final void runWithTransition(Runnable runnable)
    {
        super.runWithTransition(runnable);
    }

    private ShareClickListener owner;
}
