/*
 * Runs 3 s after DelayedHintTask and does nothing once the box is disposed. If the box's view is
 * visible, the box was dismissed, or another box holds activeBox, it just hides the box. Otherwise
 * it relabels the shared overflow box with "newQuest", hides it and records this box as activeBox.
 */
package calmevan.cc.progress;

import android.view.View;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;

final class QuestHintTask implements Runnable {
   private DelayedHintTask task;

   QuestHintTask(DelayedHintTask task) {
      this.task = task;
   }

   public final void run() {
      if(this.task.callback.owner.box.visible) {
         if(this.task.callback.owner.box.boxView.getVisibility() == View.VISIBLE || this.task.callback.owner.box.dismissed || PhoneBox.activeBox != null) {
            this.task.callback.owner.box.hide();
         } else if(PhoneBox.questBox != null) {
            TextView title = (TextView)PhoneBox.questBox.progressFrame.findViewById(R.id.textView1);
            String text = LocaleManager.translate("newQuest").toUpperCase();
            title.setText(text);
            PhoneBox.questBox.hide();
            PhoneBox.activeBox = this.task.callback.owner.box;
         }
      }

   }
}
