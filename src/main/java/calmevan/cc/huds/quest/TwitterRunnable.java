/*
 * Deferred UI action that holds a ButtonUiRunnable and a BigButton. When run, it reaches the owner
 * through parent.handler and passes it that button with the label "Twitter".
 */
package calmevan.cc.huds.quest;

import calmevan.crimestory.huds.objects.BigButton;

final class TwitterRunnable implements Runnable {
    private ButtonUiRunnable parent;
    private final BigButton button;

    TwitterRunnable(ButtonUiRunnable buttonUiRunnable, BigButton button) {
        this.parent = buttonUiRunnable;
        this.button = button;
    }

    @Override
    public final void run() {
        // Shows the dialog's Twitter button as connected.
        this.parent.handler.owner.showConnectedState(this.button, "Twitter");
    }
}
