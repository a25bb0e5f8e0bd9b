/*
 * Thread that sleeps for one second and then ends, returning early without error if interrupted.
 */
package calmevan.cc.utils;

final class DelayThread extends Thread
{
	private ScreenTransition owner;

	DelayThread(ScreenTransition fadeOutContainer) {
		owner = fadeOutContainer;
	}

	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e){
		
		}
	}
}
