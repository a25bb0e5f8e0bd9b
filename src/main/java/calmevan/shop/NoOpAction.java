/*
 * Do-nothing callback, used as the Close action of the shortage dialog.
 */
package calmevan.shop;

final class NoOpAction implements Runnable
{
	@Override
	public final void run()
	{

	}
}
