package calmevan.game.huds.objects.primitive;

/**
 * Keeps a button reference, but running it does nothing.
 */
final class PButtonNoopTask2 implements Runnable {
	
	private PButton button;

	PButtonNoopTask2(PButton button) {
		this.button = button;
	}
	
	@Override
	public final void run() {
		
	}
}
