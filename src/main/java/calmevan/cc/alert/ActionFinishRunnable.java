package calmevan.cc.alert;

import calmevan.cc.game.Game;

final class ActionFinishRunnable implements Runnable {
    private ListLoadTask owner;

    ActionFinishRunnable(ListLoadTask owner) {
        this.owner = owner;
    }

    /**
     * An unlocked slot grants one of item 820 before PlayerSlot.access$100 runs.
     */
    @Override
    public final void run() {
        if (owner.outer.owner.outer.unlocked)
            Game.instance.getLevel().getPlayer().getImageName()
                    .addItem(Integer.valueOf(820), Integer.valueOf(1));
        PlayerSlot.access$100(owner.outer.owner.outer);
    }
}
