package calmevan.cc.huds.daily;

/**
 * Click action for the reward dialog's thanks button; it closes that dialog when run.
 */
final class DismissRunnable implements Runnable {
    private RewardDialog dialog;

    DismissRunnable( final RewardDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
