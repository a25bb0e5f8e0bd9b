/*
 * Sends the typed code through SocialUtils unless a redeem is already pending, then marks the
 * owner as pending and schedules FlagResetCallback after 1000.
 */
package calmevan.cc.huds.dialogs;

import android.widget.EditText;

import com.calmevan.social.SocialUtils;

import calmevan.cc.game.Game;

/**
 * This is the task responsible for launching of a code validation procedure
 */
final class RedeemCodeTask implements Runnable {
    final PromoWindow owner;
    private final EditText codeInput;

    RedeemCodeTask(PromoWindow owner, EditText codeInput) {
        this.owner = owner;
        this.codeInput = codeInput;
    }

    @Override
    public final void run() {
        if (!owner.refreshPending) {
            // Spaces and hyphens are stripped first, so "AB-12 34" is sent as "AB1234".
            SocialUtils.redeemCode(codeInput.getText().toString().replaceAll(" ", "").replaceAll("-", ""));
            owner.refreshPending = true;
            Game.instance.getTaskPool().scheduleOnce(new FlagResetCallback(this), 1000);
        }
    }
}
