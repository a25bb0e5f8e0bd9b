/*
 * Holds an action and a flag so that a later call to PlayerSlot.startAction with them can be
 * posted to run at another time.
 */
package calmevan.cc.alert;

final class DeferredRunnable implements Runnable {
    private PlayerSlot owner;
    private final Runnable action;
    private final boolean flag;

    DeferredRunnable(PlayerSlot owner, Runnable action, boolean flag) {
        this.owner = owner;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public void run() {
        this.owner.startAction(action, flag);
    }
}
