/*
 * Callback passed to AlertDialog.show2 when an AlertSequence is disposed; it keeps that sequence.
 */
package calmevan.cc.objects.actors;

final class AlertCloseTask implements Runnable {

	private AlertSequence owner;
	
	AlertCloseTask(AlertSequence sequence)
	{
		owner = sequence;
	}
	@Override
	public final void run() {
	}
}
