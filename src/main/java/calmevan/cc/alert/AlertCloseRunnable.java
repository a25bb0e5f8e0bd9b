/*
 * Click action for the alert's footer button: it runs the dialog's close callback only once the
 * tutorial step is past 10, then dismisses the dialog.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;

final class AlertCloseRunnable implements Runnable
{
    private AlertDialog alert;
    
    AlertCloseRunnable(final AlertDialog alert) {
        this.alert = alert;
    }
    
    @Override
    public final void run() {
        if (Game.instance.getLevel().getPlayer().appearance.getTutorialStep() > 10L) {
            alert.onClose.run();
        }
        this.alert.dismiss();
    }
}
