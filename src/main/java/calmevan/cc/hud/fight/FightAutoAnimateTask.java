/*
 * UI-thread task that starts the repeating scale animation on the progress bar. FightAutoStartTask
 * must have created both the bar and the animation first.
 */
package calmevan.cc.hud.fight;

final class FightAutoAnimateTask
    implements Runnable
{

    FightAutoAnimateTask(FightAutoButton fightautobutton)
    {
        owner = fightautobutton;
    }

    public final void run()
    {
        owner.progressBar.startAnimation(owner.scaleAnimation);
    }

    private FightAutoButton owner;
}
