/*
 * A PhoneBox row for QuestWindow's quest list whose hide() does nothing; it holds the window it
 * belongs to.
 */
package calmevan.cc.huds.quest;

import android.widget.LinearLayout;

import calmevan.cc.progress.PhoneBox;
import calmevan.cc.progress.Quest;

final class QuestRow extends PhoneBox
{
    QuestRow(QuestWindow q, LinearLayout l, Quest quest)
    {
        super(l, quest);
        window = q;
    }

    @Override
    public final void hide()
    {
    }

    private QuestWindow window;
}
