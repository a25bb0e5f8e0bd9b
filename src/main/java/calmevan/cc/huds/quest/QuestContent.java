/*
 * Builds the task section of a quest window by inflating a layout into the given container and
 * filling it with one QuestBox per task, each followed by a separator strip. Sizes come from the
 * passed Point: the header gets 13% of its height, and each task box gets a size derived from it.
 * The box for each task is kept in a map so callers such as QuestPanel.markTaskDone can update one
 * box later. refreshTexts fills the header with a done/total count and the quest's description.
 */
package calmevan.cc.huds.quest;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.progress.Task;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class QuestContent
{


    public QuestContent(ViewGroup viewgroup, Quest quest, Point point, WindowDialog windowdialog)
    {
        tasks = new TreeMap<Task, QuestBox>();
        this.quest = quest;
        container = viewgroup;
        size = point;
        host = windowdialog;
        contentSize = new Point();
        contentSize.x = size.x;
        // The cast to int happens before the division by 3, so with a size of 1000x600 the height
        // is (1000 - 78) / 3 = 307.
        contentSize.y = (int)((double)size.x - ((double)size.y * 1.3D) / 10D) / 3;
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container itself, so contentLayout is the container and it must be a RelativeLayout.
        contentLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_quest_window_content, container);
        personText = (TextView)contentLayout.findViewById(R.id.QuestPers);
        starLayout = (RelativeLayout)contentLayout.findViewById(R.id.StarLayout);
        contentHeader = (FrameLayout)contentLayout.findViewById(R.id.ContentHeader);
        shadowLayout = (LinearLayout)contentLayout.findViewById(R.id.ShadowLayout);
        taskText = (TextView)contentLayout.findViewById(R.id.taskText);
        taskDescription = (TextView)contentLayout.findViewById(R.id.taskDescription);
        contentHeader.getLayoutParams().height = (int)((1.3D * (double)size.y) / 10D);
        // The TreeMap needs Task keys that compare. Tasks that compare equal keep only the last
        // QuestBox in the map, although every box and separator is still added to shadowLayout.
        for(Task task : quest.getTasks())
        {
            tasks.put(task, new QuestBox(shadowLayout, task, contentSize, host, quest.objectRestrictions.get(task.getObject())));
            LinearLayout l = new LinearLayout(Game.instance);
            l.setBackgroundResource(R.drawable.n_separator_back);
            shadowLayout.addView(l, new android.view.ViewGroup.LayoutParams(-1, -2));
        }

        refreshTexts();
    }

    private void refreshTexts()
    {
        ((android.widget.FrameLayout.LayoutParams)taskText.getLayoutParams()).setMargins(0, 0, 0, 0);
        ((android.widget.FrameLayout.LayoutParams)taskDescription.getLayoutParams()).setMargins(0, 0, size.x / 20, 0);
        taskText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        // Unit 0 is pixels. With a 78 px header the text is 78 / 3 = 26 px, and personText below
        // is 78 / 2 = 39 px.
        taskText.setTextSize(0, contentHeader.getLayoutParams().height / 3);
        taskDescription.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        taskDescription.setTextSize(0, contentHeader.getLayoutParams().height / 3);
        int i = 0;
        int j = 0;
        for(Task task : quest.getTasks())
        {
            if(task.done)
                i++;
            j++;
        }

        taskDescription.setText((new StringBuilder(String.valueOf(LocaleManager.translate("Performed")))).append(" ").append(i).append("/").append(j).toString());
        taskText.setText(LocaleManager.translate("QuestListHeader"));
        ((android.widget.FrameLayout.LayoutParams)personText.getLayoutParams()).setMargins(size.x / 20, 0, 0, 0);
        personText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        personText.setTextSize(0, contentHeader.getLayoutParams().height / 2);
        // If the description lookup throws, the error is logged and personText keeps whatever text
        // it had.
        try
        {
            personText.setText(BuildingCatalog.getDescription(quest.getElemId()));
        }
        catch(Exception exception)
        {
            Logger.error("SystemError", (new StringBuilder("Error: ")).append(exception.toString()).toString(), exception);
        }
    }

    public final Map<Task, QuestBox> getTasks()
    {
        return tasks;
    }

    /**
     * Adds to the current left padding, so repeated calls accumulate on the same container.
     */
    public final void shiftContent(int i)
    {
        contentLayout.setPadding(i + contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
    }

    public final void clear()
    {
        contentLayout.removeAllViews();
    }

    private RelativeLayout contentLayout;
    private RelativeLayout starLayout;
    private TextView personText;
    private TextView taskText;
    private TextView taskDescription;
    private FrameLayout contentHeader;
    private LinearLayout shadowLayout;
    private Map<Task,QuestBox> tasks;
    private Quest quest;
    private ViewGroup container;
    private Point size;
    private WindowDialog host;
    private Point contentSize;
}
