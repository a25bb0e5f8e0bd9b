/*
 * Shows a full-screen quest panel with a header view (QuestTopView) on the top two fifths and the
 * task list (QuestContent) on the remaining three fifths. A static instance and a canShow flag,
 * shared with subclasses such as QuestWindow, gate showing: show() only proceeds while canShow is
 * set, and hideWindow, dismiss and resetQueue set it again. changeQuest and changeTasks swap the
 * header or the tasks for another quest without recreating the window.
 */
package calmevan.cc.huds.quest;

import android.graphics.Point;
import android.text.Html;

import java.util.Iterator;
import java.util.Map;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.progress.Task;

public class QuestPanel extends ScreenWindow
{

    public static void resetQueue()
    {
        canShow = true;
        instance = null;
    }

    /**
     * A new panel is built only when none is held. show() may still do nothing if another panel
     * has already cleared canShow.
     */
    public static void showQuest(Quest quest)
    {
        if(instance == null)
            instance = new QuestPanel(quest);
        instance.show();
    }

    public final void markTaskDone(Task task)
    {
        if(tasksPanel == null)
            return;
        // Matches the task by identity rather than by map lookup, and returns quietly when the
        // task is absent.
        Iterator<Map.Entry<Task, QuestBox>> iterator = tasksPanel.getTasks().entrySet().iterator();
        Map.Entry<Task,QuestBox> entry;
        do
        {
            if(!iterator.hasNext())
                return;
            entry = iterator.next();
        } while(entry.getKey() != task);
        ((QuestBox)entry.getValue()).updateCompletion();
    }

    protected QuestPanel(Quest quest)
    {
        Game.resumeInput();
        this.quest = quest;
        // On a 600 px tall screen the header is 240 px and the task area 360 px. The footer is set
        // to GONE (8).
        headerLayout.getLayoutParams().height = 2 * screenSize.y / 5;
        footerLayout.setVisibility(8);
        Point point = new Point();
        point.x = screenSize.x;
        point.y = 2 * screenSize.y / 5;
        questView = new QuestTopView(headerLayout, this.quest, point, true);
        point.y = 3 * screenSize.y / 5;
        tasksPanel = new QuestContent(contentLayout, this.quest, point, this);
        setTitle(Html.fromHtml(LocaleManager.translate(this.quest.getTitle() != null ? this.quest.getTitle().toString() : "") != null ? LocaleManager.translate(this.quest.getTitle() != null ? this.quest.getTitle().toString() : "").toString() : "").toString());
        titleView.setPadding(1 * screenSize.y / 5, 0, 0, 0);
        ((android.widget.RelativeLayout.LayoutParams)leftStar.getLayoutParams()).rightMargin = -screenSize.y / 5;
    }

    @Override
    public void onDismissed()
    {
        instance = null;
    }

    public final void changeQuest(Quest quest)
    {
        questView.removeFromParent();
        Point point = new Point();
        point.x = screenSize.x;
        point.y = 2 * screenSize.y / 5;
        questView = new QuestTopView(headerLayout, quest, point, true);
    }

    @Override
    public final void show()
    {
        if(canShow)
        {
            instance = this;
            super.show();
            canShow = false;
        }
    }

    public final void changeTasks(Quest quest)
    {
        // clear removes every child of the content container before a new QuestContent inflates
        // into that same container.
        tasksPanel.clear();
        Point point = new Point();
        point.x = screenSize.x;
        point.y = 3 * screenSize.y / 5;
        tasksPanel = new QuestContent(contentLayout, quest, point, this);
    }

    @Override
    public final void hideWindow()
    {
        instance = null;
        canShow = true;
        super.hideWindow();
    }

    @Override
    public void dismiss()
    {
        instance = null;
        canShow = true;
        super.dismiss();
    }

    public final QuestTopView initViews()
    {
        return questView;
    }

    public final QuestContent getTasksPanel()
    {
        return tasksPanel;
    }

    // Cleared while a panel is on screen; set again once it is hidden or dismissed.
    private static boolean canShow = true;
    public static QuestPanel instance = null;
    private QuestTopView questView;
    private QuestContent tasksPanel;
    private Quest quest;

}
