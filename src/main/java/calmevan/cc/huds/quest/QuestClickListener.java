/*
 * Handles a tap on a quest row in QuestWindow: it rebuilds the window's header, task panel and
 * title for the row's quest through QuestWindow.selectQuest, moves the highlight arrow from the
 * previously selected row to this one, and then starts the quest.
 */
package calmevan.cc.huds.quest;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.progress.PhoneBox;

final class QuestClickListener implements android.view.View.OnClickListener
{
    private final PhoneBox item;

    QuestClickListener(QuestWindow q, PhoneBox p)
    {
        window = q;
        item = p;
    }

    @Override
    public final void onClick(View view)
    {
        QuestWindow.selectQuest(window, item.getQuest());
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Changing a background can replace a view's padding with the drawable's, so the 8/5/0/7
        // dp padding (unit 1 is dip) is set again after each change to keep the old and new rows
        // aligned.
        window.selectedRow.setBackgroundResource(0);
        window.selectedRow.setPadding((int)TypedValue.applyDimension(1, 8F, displaymetrics), (int)TypedValue.applyDimension(1, 5F, displaymetrics), 0, (int)TypedValue.applyDimension(1, 7F, displaymetrics));
        window.selectedRow = item.getBoxView();
        item.getBoxView().setBackgroundResource(R.drawable.arrow_aim_quest);
        window.selectedRow.setPadding((int)TypedValue.applyDimension(1, 8F, displaymetrics), (int)TypedValue.applyDimension(1, 5F, displaymetrics), 0, (int)TypedValue.applyDimension(1, 7F, displaymetrics));
        item.getQuest().startQuest();
    }

    private QuestWindow window;
}
