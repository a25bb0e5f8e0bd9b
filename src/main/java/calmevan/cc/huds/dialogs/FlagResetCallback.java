/*
 * Timer callback that clears refreshPending on its RedeemCodeTask's owner on every tick.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.utils.timer.TaskCallback;

final class FlagResetCallback implements TaskCallback {
    private RedeemCodeTask owner;

    FlagResetCallback(RedeemCodeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        owner.owner.refreshPending = false;
    }
}
