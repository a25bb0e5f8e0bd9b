/*
 * Schedules a DelayedCloseRunnable, which redisplays owner; owner is package-visible because that
 * runnable reads it.
 */
package calmevan.cc.huds.dialogs;

import android.os.Handler;

final class DelayedShowRunnable implements Runnable
{
	final WindowDialog2 owner;
	
	DelayedShowRunnable(WindowDialog2 owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		// Show the window again after 1 second
		(new Handler()).postDelayed(new DelayedCloseRunnable(this), 1000);
	}
}
