/*
 * Handles a tap on a tattoo row. The tapped view's tag must be its TattooBox, which tries the
 * purchase; then the balances refresh and the list redraws.
 */
package calmevan.cc.huds.tattoo;

import android.view.View;
import android.widget.AdapterView;

final class TattooItemClickListener implements AdapterView.OnItemClickListener
{
	private TattooList owner;

	TattooItemClickListener(TattooList _owner)
	{
		owner = _owner;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		TattooBox curItem = (TattooBox)v.getTag();
		curItem.tryBuy();
		
		TattooShop.refresh();
		owner.list.invalidate();
	}
}
