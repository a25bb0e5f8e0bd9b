/*
 * Runs on the UI thread once FacebookShare's callback fires. It follows UiPostRunnable and
 * ShareRunnable back to their QuestCompleteDialog to show the button as connected to Facebook.
 */
package calmevan.cc.huds.quest;

import calmevan.crimestory.huds.objects.BigButton;

final class ShareFacebookRunnable
    implements Runnable
{
    private UiPostRunnable owner;
    private final BigButton button;

    ShareFacebookRunnable(UiPostRunnable uirunnable, BigButton bigbutton)
    {
        owner = uirunnable;
        button = bigbutton;
    }

    @Override
    public final void run()
    {
        owner.owner.owner.showConnectedState(button, "Facebook");
    }
}
