package calmevan.cc.alert;

import calmevan.cc.game.Game;

final class TrackingRunnable implements Runnable
{
    private PendingUpdateRunnable parent;
    
    TrackingRunnable(final PendingUpdateRunnable parent) {
        this.parent = parent;
    }
    
    /**
     * Adds one of item 820 only while pending is set, then always calls endPending on the
     * outer object.
     */
    @Override
    public final void run() {
        if (this.parent.parent.outer.pending) {
            Game.instance.getLevel().getPlayer().getItemManager().addItem(820, 1);
        }
        this.parent.parent.outer.endPending();
    }
}
