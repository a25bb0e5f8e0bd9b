/*
 * Cancel action passed to the demolish dialog; run does nothing, so cancelling leaves the building
 * as it is.
 */
package calmevan.cc.building;

final class SellCancelTask implements Runnable{
	private SellTouchListener host;
	
	SellCancelTask(SellTouchListener host)
	{
		this.host = host;
	}
		
	@Override
	public final void run() {}
	
}
