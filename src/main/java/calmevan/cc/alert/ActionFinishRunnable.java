/*
 * Ends the pending state of the slot reached through owner.outer.owner.outer, first granting one
 * item if that slot is still pending.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;

final class ActionFinishRunnable implements Runnable {
    private ListLoadTask owner;

    ActionFinishRunnable(ListLoadTask owner) {
        this.owner = owner;
    }

    /**
     * A pending slot grants one of item 820 before endPending runs.
     */
    @Override
    public final void run() {
        // The pending flag is read before endPending runs, so the grant depends on the state as it
        // was before it ended.
        if (owner.outer.owner.outer.pending)
            Game.instance.getLevel().getPlayer().getItemManager()
                    .addItem(Integer.valueOf(820), Integer.valueOf(1));
        owner.outer.owner.outer.endPending();
    }
}
