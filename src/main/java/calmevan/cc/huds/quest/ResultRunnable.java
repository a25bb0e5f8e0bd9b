/*
 * Switches a QuestBox to its finished look: it clears the button layout, turns it into a
 * margin-free square sized from the root view, and sets the complete text to the translated
 * "Performed" plus "!".
 */
package calmevan.cc.huds.quest;

import android.widget.RelativeLayout;

import calmevan.cc.locale.LocaleManager;

final class ResultRunnable implements Runnable {
    private QuestBox hud;

    ResultRunnable(QuestBox questBox) {
        this.hud = questBox;
    }

    @Override
    public final void run() {
        this.hud.buttonLayout.removeAllViewsInLayout();
        // The width is two thirds of the root height, and the next line copies it to the height.
        // For example, a root height of 300 gives (300*2)/3 = 200.
        this.hud.buttonLayout.getLayoutParams().width = (this.hud.rootView.getLayoutParams().height * 2) / 3;
        this.hud.buttonLayout.getLayoutParams().height = this.hud.buttonLayout.getLayoutParams().width;
        ((RelativeLayout.LayoutParams) this.hud.buttonLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        this.hud.completeText.setTextColor(-14606047);
        this.hud.completeText.setText(new StringBuilder(String.valueOf(LocaleManager.translate("Performed"))).append("!").toString());
    }
}
