/*
 * Runs on the UI thread, posted when a map scroll starts, and hides the footer button.
 */
package calmevan.cc.huds.map;

/** Hides the footer button.
 *
 */
final class HideFooterTask implements Runnable
{
	private HideFooterOnUiTask owner;
	
	HideFooterTask(HideFooterOnUiTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.owner.hideFooterButton();
		return;
	}
}
