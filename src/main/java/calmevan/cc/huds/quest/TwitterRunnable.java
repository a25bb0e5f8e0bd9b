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
        // Passes the parent's animate value, this button and the "Twitter" label to
        // QuestCompleteDialog.access$200.
        QuestCompleteDialog.access$200(this.parent.outer.animate, this.button, "Twitter");
    }
}
