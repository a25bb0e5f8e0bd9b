/*
 * Detaches the shop's current skill list from the tab content, if there is one, and asks the tab
 * container to lay out again.
 */
package calmevan.cc.huds.skillshop;

final class ListRemoveRunnable implements Runnable
{
	private SkillShop owner;
	   
	ListRemoveRunnable(SkillShop _owner)
	{
		owner = _owner;
	}
	
	public final void run()
	{
		if(owner.skillList != null)
		{
			owner.tabContainer.content.removeView(owner.skillList);
			
			owner.tabContainer.requestLayout();
		}
	}
}
