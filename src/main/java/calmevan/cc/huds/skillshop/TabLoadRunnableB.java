/*
 * Used by the shop when no default tab is given. It posts removal of the current list to the UI
 * thread, then creates a fresh SkillListView that fills the tab content, backed by an
 * ItemGridAdapter over the values 0 to 3.
 */
package calmevan.cc.huds.skillshop;

import android.graphics.Point;

import java.util.ArrayList;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ItemGridAdapter;
import calmevan.cc.utils.stats.StatType;

final class TabLoadRunnableB implements Runnable
{
	private SkillShop owner;
	private final StatType tab;
	   
	TabLoadRunnableB(SkillShop _owner, StatType type)
	{
		owner = _owner;
		tab = type;
	}
	
	public final void run()
	{
        ArrayList<Integer> games = new ArrayList<Integer>();
        for(int i=0; i<4; i++) games.add(i);
        
		Game.instance.runOnUiThread(new ListRemoveRunnable(owner));
		
		owner.skillList = new SkillListView(owner, Game.instance);
		owner.skillList.setVerticalScrollBarEnabled(false);
		owner.skillList.setBackgroundColor(0x0);
		owner.tabContainer.content.addView(owner.skillList, -1, -1);
		// The item size is the full content width by a quarter of the content height, for example
		// 553 / 4 = 138.
		owner.skillList.setAdapter(new ItemGridAdapter(owner, Game.instance, games, tab, new Point(owner.contentSize.x, owner.contentSize.y/4)));
	}
}
