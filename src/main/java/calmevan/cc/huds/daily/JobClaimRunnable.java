package calmevan.cc.huds.daily;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.huds.dialogs.WindowDialog;

/**
 * Press action for an unfinished daily row. It plays a click, starts that row's task and dismisses
 * the dialog; for the daily screen, dismissing also stops its timer.
 */
final class JobClaimRunnable implements Runnable {
    private final WindowDialog dialog;
    private DailyJobBox jobBox;

    JobClaimRunnable( final DailyJobBox jobBox, final WindowDialog dialog ) {
        this.jobBox = jobBox;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SoundManager.playClick();
        jobBox.job.start();
        dialog.dismiss();
    }
}
