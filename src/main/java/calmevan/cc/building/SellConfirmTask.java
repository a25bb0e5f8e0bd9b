/*
 * Confirm action passed to the demolish dialog; run unregisters the building whose overlay opened
 * the dialog.
 */
package calmevan.cc.building;

final class SellConfirmTask implements Runnable 
{
	private SellTouchListener host;
	
	SellConfirmTask(SellTouchListener host)
	{
		this.host = host;
	}
	
	public final void run() 
	{
		host.overlay.building.unregister();
	}	
}
