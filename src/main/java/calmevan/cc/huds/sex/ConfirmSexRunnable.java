/*
 * Footer-button action of SexSelectDialog. It suspends input, stores the chosen sex on the player,
 * highlights the chosen card and dims the other, dismisses the dialog, then sets tutorial step 2
 * and opens the INTRODUCE advisor dialog.
 */
package calmevan.cc.huds.sex;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.game.Game;

final class ConfirmSexRunnable implements Runnable {
    private SexSelectDialog dialog;

    ConfirmSexRunnable(SexSelectDialog sexSelectDialog) {
        this.dialog = sexSelectDialog;
    }

    @Override
    public final void run() {
        Game.suspendInput();
        Game.instance.getLevel().getPlayer().setSelected(this.dialog.maleSelected);
        if (this.dialog.maleSelected) {
            this.dialog.maleCard.highlight();
            this.dialog.femaleCard.dim();
        } else {
            this.dialog.maleCard.dim();
            this.dialog.femaleCard.highlight();
        }
        // dismiss also resets the dialog's show gate and resumes the game.
        this.dialog.dismiss();
        Game.instance.getLevel().getPlayer().appearance.setTutorialStep(2L);
        new AdvisorDialog(AdvisorType.INTRODUCE);
    }
}
