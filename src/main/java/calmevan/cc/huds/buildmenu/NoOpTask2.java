/*
 * Runs nothing when invoked; it only keeps a reference to its owner.
 */
package calmevan.cc.huds.buildmenu;

final class NoOpTask2 implements Runnable
{
	private DemolishTask owner;
	
	NoOpTask2(DemolishTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		
	}
}
