/*
 * Builds a contracts window: a tab container, a title bar under the header and a horizontal list
 * of contract entries, with the footer hidden. initViews turns the building's prerequisites into
 * ContractEntry boxes collected in an EntrySet. refreshList stores the title and installs those
 * entries through a new adapter. A StateCallback runs every 1000 ms from construction until
 * dismiss removes it.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Point;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.huds.market.MarketHeader;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.TimedBonus;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.utils.IUtils.BoxListAdapter;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.timer.ScheduledTask;

/**
 * Single-instance window listing a building's contracts as a horizontal list; instance is set here
 * and cleared by onDismissed.
 */
public final class ContractsHud extends ScreenWindow {
    private static ContractsHud instance;
    /**
     * True when the window was opened through showLocked. It sets the boolean passed to entries
     * whose requirement is met, and dismiss resets it to false.
     */
    private boolean allowLocked = false;
    private BuildingData building;
    private PTabContainer tabContainer;
    private int screenHeight;
    private int screenWidth;
    MarketHeader titleBar;
    private LinearLayout tabList;
    private RelativeLayout content;
    private RelativeLayout contentFrame;
    HorizontialListView contractList;
    String title;
    private ScheduledTask refreshTimer;

    /**
     * The constructor assigns instance itself, so instance is already set while the rest of the
     * constructor runs.
     */
    private ContractsHud(BuildingData building, boolean allowLocked) {
        this.allowLocked = allowLocked;
        this.building = building;
        instance = this;
        this.tabContainer = new PTabContainer(Game.instance);
        this.screenHeight = screenSize.y;
        this.screenWidth = screenSize.x;
        this.tabContainer.setTabListHeight(this.screenHeight / 12);
        setHeaderHeight((this.screenHeight / 10) + (this.screenHeight / 11));
        this.footerLayout.getLayoutParams().height = (int) (((double) this.screenHeight) / 6.5d);
        // 8 is View.GONE. The footer takes no space, but its height is still used for the content
        // frame's bottom margin and for each entry's height.
        this.footerLayout.setVisibility(8);
        this.titleBar = new MarketHeader(new Point(this.screenWidth / 2, this.screenHeight / 11));
        this.headerLayout.addView(this.titleBar.headerView, (this.screenWidth * 2) / 3, this.screenHeight / 11);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleBar.headerView.getLayoutParams();
        // Rule 14 is CENTER_HORIZONTAL and rule 3 is BELOW, which centres the title bar under the
        // title view.
        layoutParams.addRule(14);
        layoutParams.addRule(3, R.id.Title);
        layoutParams.setMargins(0, this.screenHeight / 40, 0, -(this.screenHeight / 40));
        setTitle(LocaleManager.translate("Contracts").toUpperCase());
        this.contentLayout.addView(this.tabContainer);
        this.tabList = (LinearLayout) this.tabContainer.findViewById(R.id.TabList);
        this.content = (RelativeLayout) this.tabContainer.findViewById(R.id.Content);
        this.contentFrame = (RelativeLayout) this.tabContainer.findViewById(R.id.ContentFrame);
        layoutParams = (RelativeLayout.LayoutParams) this.contentFrame.getLayoutParams();
        layoutParams.bottomMargin = this.footerLayout.getLayoutParams().height;
        // Rule 12 is ALIGN_PARENT_BOTTOM; a value of 0 removes it, so the frame's fixed height
        // applies.
        layoutParams.addRule(12, 0);
        // Frame height is the screen height minus the header and the tab list; for 720 px, the
        // header is 72 + 65 = 137 and the tab list 60, leaving 523.
        layoutParams.height = (this.screenHeight - this.headerLayout.getLayoutParams().height) - this.tabContainer.getTabListHeight();
        this.tabList.setPadding(this.tabContainer.getTabListHeight(), 0, 0, 0);
        this.content.setBackgroundDrawable(makeBackground());
        this.contractList = new HorizontialListView(Game.instance);
        this.contractList.setItemScale(0.75f);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; the list sits below TabListBG and is
        // aligned to the bottom (-1 is TRUE).
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams2.addRule(3, R.id.TabListBG);
        layoutParams2.addRule(12, -1);
        layoutParams2.setMargins(0, 6, 0, 3);
        this.tabContainer.addView(this.contractList, layoutParams2);
        this.contractList.setOnItemClickListener(new ItemClickListener2(this));
        this.tabContainer.addCollapsedTab("", new ResetLabelTask(this), true, true);
        this.refreshTimer = Game.instance.getTaskPool().scheduleRepeating(new StateCallback(this), 1000);
    }

    /**
     * Builds a new adapter from initViews each time, so the entries reflect the building's state
     * when this is called.
     */
    static void refreshList(ContractsHud hud, String title) {
        hud.title = title;
        hud.contractList.setAdapter(new BoxListAdapter(Game.instance, hud.initViews()));
        hud.contractList.invalidate();
    }

    /**
     * An existing window is reused unchanged, so the building and locked mode from the first call
     * stay in effect.
     */
    public static void show(BuildingData buildingData) {
        if (instance == null) {
            instance = new ContractsHud(buildingData, false);
        }
        instance.display();
    }

    /**
     * Works like show but opens in locked mode; it has no effect on the mode if a window is
     * already open.
     */
    public static void showLocked(BuildingData buildingData) {
        if (instance == null) {
            instance = new ContractsHud(buildingData, true);
        }
        instance.display();
    }

    /**
     * Each entry is sized to the screen height minus the header, tab list and footer heights: 720
     * - 137 - 60 - 110 = 413 in the 720 px example.
     */
    final List<BoxBase> initViews() {
        TreeSet entrySet = new EntrySet(this);
        TimedBonus timedBonus = this.building.getBuildingDef();
        // With no running contract, a requirement whose pair.second is at most getCount passes
        // allowLocked && id != 63 as the entry's boolean; an unmet requirement passes true.
        if (timedBonus == null) {
            for (BonusDefinition bonusDefinition : this.building.getPrerequisites()) {
                for (Pair pair : bonusDefinition.requirements) {
                    if (((Integer) pair.second).intValue() <= this.building.getCount()) {
                        if (!entrySet.contains(bonusDefinition)) {
                            entrySet.add(new ContractEntry(bonusDefinition, (screenSize.y - this.getHeaderHeight()) - this.tabContainer.getTabListHeight() - this.footerLayout.getLayoutParams().height, this, this.allowLocked && bonusDefinition.id != 63, (ContractSprite) this.building));
                        }
                    } else if (!entrySet.contains(bonusDefinition)) {
                        entrySet.add(new ContractEntry(bonusDefinition, (screenSize.y - this.getHeaderHeight()) - this.tabContainer.getTabListHeight() - this.footerLayout.getLayoutParams().height, this, true, (ContractSprite) this.building));
                    }
                }
            }
        } else {
            // With a running contract, the prerequisite whose id matches it is represented by the
            // running TimedBonus itself and the others by their definitions, all passing true.
            for (BonusDefinition bonusDefinition2 : this.building.getPrerequisites()) {
                if (bonusDefinition2.id == timedBonus.definition.id) {
                    for (Object requirement : timedBonus.definition.requirements) {
                        if (!entrySet.contains(timedBonus)) {
                            entrySet.add(new ContractEntry(timedBonus, (screenSize.y - this.getHeaderHeight()) - this.tabContainer.getTabListHeight() - this.footerLayout.getLayoutParams().height, this, true, (ContractSprite) this.building));
                        }
                    }
                } else {
                    for (Object requirement : bonusDefinition2.requirements) {
                        if (!entrySet.contains(bonusDefinition2)) {
                            entrySet.add(new ContractEntry(bonusDefinition2, (screenSize.y - this.getHeaderHeight()) - this.tabContainer.getTabListHeight() - this.footerLayout.getLayoutParams().height, this, true, (ContractSprite) this.building));
                        }
                    }
                }
            }
        }
        // Entries are copied out in the set's iteration order, which becomes the list's order.
        List arrayList = new ArrayList();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            arrayList.add((BoxBase) it.next());
        }
        return arrayList;
    }

    public final void setListOffset(int i) {
        this.contractList.setOffset(i);
    }

    @Override
    public final void onDismissed() {
        instance = null;
    }

    /**
     * The refresh task is removed before the base dismiss, and allowLocked is reset to false.
     */
    @Override
    public final void dismiss() {
        Game.instance.getTaskPool().removeTask(this.refreshTimer);
        this.allowLocked = false;
        super.dismiss();
    }
}
