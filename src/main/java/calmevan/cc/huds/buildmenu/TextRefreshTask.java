/*
 * On the UI thread, writes the contract's remaining build time into the label.
 */
package calmevan.cc.huds.buildmenu;

import android.widget.TextView;

final class TextRefreshTask implements Runnable
{
	private RefreshCallback owner;
	private final TextView label;								
	
	TextRefreshTask(RefreshCallback owner, TextView label)
	{
		this.owner = owner;
		this.label = label;
	}
	
	@Override
	public final void run()
	{
		// Requires getBuildingDef to be non-null at each tick. requestLayout lets the view resize
		// as the text length changes.
		label.setText(owner.owner.contract.getBuildingDef().getRemainingTime());
		label.requestLayout();
	}
}
