/*
 * A QuestPanel variant that adds a scrolling left column listing several quests, each as a
 * QuestRow whose icon opens that quest. The panel is built for the first quest, which is
 * highlighted and started at once. Tapping a row calls selectQuest, which swaps the header, tasks
 * and title, while QuestClickListener moves the highlight through the shared selectedRow field.
 * Only one window is kept in windowInstance, and showing it goes through QuestPanel's canShow
 * flag.
 */
package calmevan.cc.huds.quest;

import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.Quest;

public final class QuestWindow extends QuestPanel
{

    public static void showQuests(Quest questarray[])
    {
        // An existing window is reused even if a different quest array is passed.
        if(windowInstance == null)
            windowInstance = new QuestWindow(questarray);
        windowInstance.show();
    }

    private QuestWindow(Quest questarray[])
    {
        // The array must hold at least one quest; an empty one fails here with an index error.
        super(questarray[0]);
        quests = questarray;
        // The header and tasks are shifted right by screen height / 5.5, about 109 px on a 600 px
        // screen, while the column itself is height / 5 = 120 px wide.
        initViews().shiftHorizontally((int)((double)screenSize.y / 5.5D));
        getTasksPanel().shiftContent((int)((double)screenSize.y / 5.5D));
        titleView.setPadding(1 * screenSize.y / 4, 0, 0, 0);
        ((android.widget.RelativeLayout.LayoutParams)leftStar.getLayoutParams()).rightMargin = -screenSize.y / 4;
        RelativeLayout relativelayout = new RelativeLayout(Game.instance);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(screenSize.y / 5, -1);
        // Rules 9, 10 and 12 pin the column to the parent's left, top and bottom, and -1 means
        // true. Rule 11 in the scroll view's rules also pins it to the right.
        layoutparams.addRule(9, -1);
        layoutparams.addRule(10, -1);
        layoutparams.addRule(12, -1);
        relativelayout.setBackgroundResource(R.drawable.n_back_texture);
        rootLayout.addView(relativelayout, layoutparams);
        ScrollView scrollview = new ScrollView(Game.instance);
        scrollview.setHorizontalScrollBarEnabled(false);
        scrollview.setVerticalScrollBarEnabled(true);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        layoutparams1.addRule(9, -1);
        layoutparams1.addRule(10, -1);
        layoutparams1.addRule(11, -1);
        layoutparams1.addRule(12, -1);
        relativelayout.addView(scrollview, layoutparams1);
        LinearLayout linearlayout = new LinearLayout(Game.instance);
        linearlayout.setOrientation(1);
        scrollview.addView(linearlayout, -1, -2);
        // The first row starts out selected.
        boolean flag = true;
        int i = 0;
        Quest questArray[] = quests;
        int j = questArray.length;
        while(i < j) 
        {
            Quest quest = questArray[i];
            QuestRow pr = new QuestRow(this, linearlayout, quest);
            pr.getBoxView().getLayoutParams().width = -1;
            pr.getProgressFrame().setVisibility(8);
            pr.dispose();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            pr.getBoxView().setPadding((int)TypedValue.applyDimension(1, 8F, displaymetrics), (int)TypedValue.applyDimension(1, 5F, displaymetrics), 0, (int)TypedValue.applyDimension(1, 7F, displaymetrics));
            if(flag)
            {
                flag = false;
                selectedRow = pr.getBoxView();
                pr.getBoxView().setBackgroundResource(R.drawable.arrow_aim_quest);
                selectedRow.setPadding((int)TypedValue.applyDimension(1, 8F, displaymetrics), (int)TypedValue.applyDimension(1, 5F, displaymetrics), 0, (int)TypedValue.applyDimension(1, 7F, displaymetrics));
                pr.getQuest().startQuest();
            }
            pr.getIconFrame().setOnClickListener(new QuestClickListener(this, pr));
            i++;
        }
    }

    static void selectQuest(QuestWindow window, Quest quest)
    {
        window.changeQuest(quest);
        window.changeTasks(quest);
        window.initViews().shiftHorizontally((int)((double)window.screenSize.y / 5.5D));
        // The content container is reused, so the shift applied in the constructor stays in its
        // padding, and adding 0 keeps it from growing.
        window.getTasksPanel().shiftContent(0);
        window.setTitle(Html.fromHtml(LocaleManager.translate(quest.getTitle() != null ? quest.getTitle() : "") != null ? LocaleManager.translate(quest.getTitle() != null ? quest.getTitle() : "") : "").toString());
        window.titleView.setPadding(1 * window.screenSize.y / 4, 0, 0, 0);
        ((android.widget.RelativeLayout.LayoutParams)window.leftStar.getLayoutParams()).rightMargin = -window.screenSize.y / 4;
    }

    @Override
    public final void onDismissed()
    {
        // Only windowInstance is cleared here; QuestPanel.instance is reset by dismiss or
        // hideWindow.
        windowInstance = null;
    }

    private Quest quests[];
    /**
     * Holds the highlighted row's view; QuestClickListener reads and replaces it on each tap.
     */
    ViewGroup selectedRow;
    private static QuestWindow windowInstance;

}
