/*
 * Handles a tap on a list item by attempting a purchase through the tapped view's tag, then
 * updating the title bar balance.
 */
package calmevan.cc.huds.buildmenu;

import android.view.View;
import android.widget.AdapterView;

import calmevan.game.huds.objects.primitive.BoxBase;

final class ItemClickListener2 implements AdapterView.OnItemClickListener
{
	private ContractsHud owner;
	
	ItemClickListener2(ContractsHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		((BoxBase)view.getTag()).tryBuy();
		owner.titleBar.updateBalance();
	}
}
