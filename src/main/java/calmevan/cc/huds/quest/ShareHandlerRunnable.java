/*
 * Starts the Twitter connect flow. It hands TwitterKeys.connect a ButtonUiRunnable that receives
 * this handler (and, through owner, its dialog) along with the button.
 */
package calmevan.cc.huds.quest;

import com.calmevan.social.twitter.TwitterKeys;

import calmevan.crimestory.huds.objects.BigButton;

final class ShareHandlerRunnable
    implements Runnable
{
    final QuestCompleteDialog owner;
    private final BigButton button;

    ShareHandlerRunnable(QuestCompleteDialog questcompletedialog, BigButton bigbutton)
    {
        owner = questcompletedialog;
        button = bigbutton;
    }

    @Override
    public final void run()
    {
        ButtonUiRunnable buttonuirunnable = new ButtonUiRunnable(this, button);
        TwitterKeys.connect(buttonuirunnable);
    }
}
