package calmevan.cc.alert;

import calmevan.cc.game.Game;

final class TrackingRunnable implements Runnable
{
    private PendingUpdateRunnable parent;
    
    TrackingRunnable(final PendingUpdateRunnable parent) {
        this.parent = parent;
    }
    
    /**
     * Adds one of item 820 only while exitPending is set, then always calls access$100 on the
     * outer object.
     */
    @Override
    public final void run() {
        if (this.parent.parent.outer.exitPending) {
            Game.instance.getLevel().getPlayer().getImageName().addItem(820, 1);
        }
        PlayerSlot.access$100(this.parent.parent.outer);
    }
}
