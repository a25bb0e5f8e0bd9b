package calmevan.cc.huds.quest;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.crimestory.huds.objects.BigButton;

final class ShareRunnable
    implements Runnable
{
    final QuestCompleteDialog owner;
    private final BigButton button;

    ShareRunnable(QuestCompleteDialog questcompletedialog, BigButton bigbutton)
    {
        owner = questcompletedialog;
        button = bigbutton;
    }

    @Override
    public final void run()
    {
        // Starts the Facebook flow. Its callback leads through UiPostRunnable to
        // showConnectedState with this dialog and button.
        FacebookShare.runWithCallback(new UiPostRunnable(this, button));
    }
}
