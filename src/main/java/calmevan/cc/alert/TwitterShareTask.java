/*
 * When run, asks task.parent.parent to set up the given button as the Twitter social button.
 */
package calmevan.cc.alert;

import calmevan.crimestory.huds.objects.BigButton;

final class TwitterShareTask implements Runnable
{

    private final BigButton button;
    private UiButtonTask task;

    TwitterShareTask(UiButtonTask task, BigButton button)
    {
        this.task = task;
        this.button = button;
    }

    public final void run()
    {
        task.parent.parent.setupSocialButton(button, "Twitter");
    }
}
