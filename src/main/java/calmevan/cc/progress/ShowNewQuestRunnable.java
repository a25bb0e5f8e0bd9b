/*
 * Labels the box's progress frame with the translated newQuest text in upper case. It then starts
 * a repeating QuestUiCallback with period 30 * 1000 and keeps the task's handle in
 * box.animationHandle.
 */
package calmevan.cc.progress;

import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;

final class ShowNewQuestRunnable implements Runnable {
    final PhoneBox box;
    ShowNewQuestRunnable(PhoneBox parent) {
        this.box = parent;
    }
    @Override
    public final void run() {
        ((TextView) box.progressFrame.findViewById(R.id.textView1)).setText(LocaleManager.translate("newQuest").toUpperCase()); //$NON-NLS-1$
        box.animationHandle = Game.instance.getTaskPool().scheduleRepeating(new QuestUiCallback(this), 30 * 1000);
    }
}
