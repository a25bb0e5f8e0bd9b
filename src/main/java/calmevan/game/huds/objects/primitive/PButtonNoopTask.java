/*
 * A Runnable tied to a PButton whose run method does nothing.
 */
package calmevan.game.huds.objects.primitive;

final class PButtonNoopTask implements Runnable {
	
	private PButton button;
	
	PButtonNoopTask(PButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		
	}
}
