package calmevan.cc.huds.dialogs;

import calmevan.cc.game.Game;
import calmevan.cc.huds.sex.SexSelectDialog;

final class ExitRunnable implements Runnable {
    private ComicsWindow dialog;

    ExitRunnable(ComicsWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Unlike ExitClickListener, suspends input after dismissing and before the select dialog
        // opens. The tutorial step grows by one.
        dialog.dismiss();
        Game.suspendInput();
        SexSelectDialog.initViews();
        Game.instance.getLevel().getPlayer().appearance.setTutorialStep(Game.instance.getLevel().getPlayer().appearance.getTutorialStep() + 1L);
    }
}
