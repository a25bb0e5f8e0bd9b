/*
 * Click handler that closes the comics window, opens the sex selection views and advances the
 * player's tutorial step by one.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import calmevan.cc.game.Game;
import calmevan.cc.huds.sex.SexSelectDialog;

final class ExitClickListener implements View.OnClickListener {
    private ComicsWindow dialog;

    ExitClickListener(ComicsWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        SexSelectDialog.initViews();
        // The step is read and written back as a long, so each click raises it by exactly one.
        Game.instance.getLevel().getPlayer().appearance.setTutorialStep(Game.instance.getLevel().getPlayer().appearance.getTutorialStep() + 1L);
    }
}
