/*
 * Runnable that sends the owner's element event for its job's element id, then sets
 * ObjectActionTask.isActive to true.
 */
package calmevan.cc.alert;

final class DelayedAction implements Runnable {
	
	private ShowDelayedRunnable show;
	
	DelayedAction(ShowDelayedRunnable param1) {
		this.show = param1;
	}
	
	@Override
	public final void run() {
		this.show.owner.sendElementEvent(this.show.owner.jobData.elemId);
		ObjectActionTask.isActive = true;
	}
}
