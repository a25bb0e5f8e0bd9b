/*
 * Builds and shows one shared skill shop window. Its body is a tab container with one tab for each
 * stat type that is not hidden, is available and has a nonzero value at index 0. Each tab gets a
 * runnable that rebuilds the list inside the tab content. show reuses an existing instance, and
 * onDismissed clears it so the next call builds a new one.
 */
package calmevan.cc.huds.skillshop;

import android.graphics.Point;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.huds.market.MarketHeader;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.stats.StatType;

public final class SkillShop extends ScreenWindow
{
    private static SkillShop instance;

	public PTabContainer tabContainer;
	
	Point contentSize;
	
	public ListView skillList;

    private SkillShop(StatType defTab)
    {
	    super();
	    
	    setHeaderHeight(screenSize.y / 9 + screenSize.y / 10);
	    footerLayout.getLayoutParams().height = screenSize.y / 9;
	    setTitle(LocaleManager.translate("SkillShop"), screenSize.y / 12);
	    
	    MarketHeader mh = new MarketHeader(new Point(screenSize.x / 2, screenSize.y / 11));
	    headerLayout.addView(mh.headerView, screenSize.x * 2 / 3, screenSize.y / 11);
	    ((RelativeLayout.LayoutParams)mh.headerView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
	    ((RelativeLayout.LayoutParams)mh.headerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.Title);
		    
		tabContainer = new PTabContainer(Game.instance);
		tabContainer.setTabListHeight(screenSize.y / 8);
		contentLayout.addView(tabContainer, -1, -1);
		
		// Example: with screen height 1000, footer 111 and tab strip 125, a header of 211 leaves
		// 1000 - 211 - 111 - 125 = 553. Integer division truncates each screen fraction.
		contentSize = new Point(screenSize.x, screenSize.y - headerLayout.getLayoutParams().height - footerLayout.getLayoutParams().height - tabContainer.getTabListHeight());
		
		tabContainer.content.setBackgroundDrawable(makeBackground());
		
		// With no default tab, tabs use TabLoadRunnableB and none is marked as selected. Otherwise
		// tabs use TabLoadRunnableA, and only the tab equal to defTab is flagged.
		if(defTab == null)
		{
		    for(StatType type : StatType.values())
		    	if(!type.isHidden()) if(type.isAvailable()) if(type.getValue(0) != 0)
		    		tabContainer.addKeyedTab(type, new TabLoadRunnableB(this, type));
		}
		else
		{
		    for(StatType type : StatType.values())
		    	if(!type.isHidden()) if(type.isAvailable()) if(type.getValue(0) != 0)
		    		tabContainer.addKeyedTabWithSelection(type, new TabLoadRunnableA(this, type), (type == defTab));
		}
	}
    
    public static void show(StatType defTab)
    {
        // defTab only matters when a new instance is built; a shop that is already open keeps its
        // current tabs.
        if (instance == null) instance = new SkillShop(defTab);
        instance.display();
    }
    
    public static void showDefault()
    {
        if (instance == null) instance = new SkillShop(null);
        instance.display();
    }

    @Override
	public void onDismissed()
	{
		instance = null;
	}
}
