package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.timer.TaskCallback;

/**
 * One timer tick. countdownLeft runs from countdownMax down to 0, where the alert goes down by one
 * (not below 0), then the cycle restarts or the timer stops.
 */
final class AlertTimerTick implements TaskCallback {
    final AlertBlock alert;

    AlertTimerTick(AlertBlock alert) {
        this.alert = alert;
    }

    public final void onTick() {
        if (AlertBlock.countdownLeft == 0) {
            if (Game.instance.getLevel().getPlayer().appearance.getAlert() > 0) {
                //Restart the countdown, minus any saved remainder
                if (PlayerSaveManager.alertRemainder > 0) {
                    // Example: max 600 and a saved remainder of 120 restart the cycle at 480.
                    AlertBlock.countdownLeft = AlertBlock.countdownMax - PlayerSaveManager.alertRemainder;
                    PlayerSaveManager.alertRemainder = 0;
                } else
                    AlertBlock.countdownLeft = AlertBlock.countdownMax;
            } else {
                //Alert timer reached 0, hide timer and stop counting

                if (PlayerSaveManager.alertRemainder > 0) {
                    PlayerSaveManager.alertRemainder = 0;
                }

                // timerTask is cancelled and cleared so a later update can start a fresh timer.
                Game.instance.getTaskPool().removeTask(this.alert.timerTask);
                Game.instance.runOnUiThread(new AlertTimeHide(this.alert));

                if (this.alert.timerTask != null)
                    this.alert.timerTask = null;
            }

            try {
                // Errors here are logged so the rest of the tick still runs.
                AlertManager.changeAlert((int) Math.max(0, Game.instance.getLevel().getPlayer().appearance.getAlert() - 1));
            } catch (Exception ex) {
                Logger.error("AlertBlock", ex.toString(), ex);
            }
        } else if (AlertBlock.countdownLeft > 0) {
            //Continue counting down, using a saved remainder if there is one
            if (PlayerSaveManager.alertRemainder > 0) {
                // The subtraction can go below zero, e.g. 50 - 120 = -70. The next tick then takes
                // the negative branch and restarts at max.
                AlertBlock.countdownLeft -= PlayerSaveManager.alertRemainder;
                PlayerSaveManager.alertRemainder = 0;
            } else
                AlertBlock.countdownLeft--;
        } else if (AlertBlock.countdownLeft < 0) {
            AlertManager.changeAlert((int) Math.max(0, Game.instance.getLevel().getPlayer().appearance.getAlert() - 1));
            AlertBlock.countdownLeft = AlertBlock.countdownMax;
        }

        // Checked on every tick, whichever branch ran above.
        if (Game.instance.getLevel().getPlayer().appearance.getAlert() <= 0) {
            //Alert timer reached 0. Hiding timer and stopping count.

            if (PlayerSaveManager.alertRemainder > 0)
                PlayerSaveManager.alertRemainder = 0;

            Game.instance.getTaskPool().removeTask(this.alert.timerTask);
            Game.instance.runOnUiThread(new AlertTimeHide(this.alert));

            if (this.alert.timerTask != null)
                this.alert.timerTask = null;
        } else
            //Update time text.
            Game.instance.runOnUiThread(new TimeTextRefresher(this));
    }
}
