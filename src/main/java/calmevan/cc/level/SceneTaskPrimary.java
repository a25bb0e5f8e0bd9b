package calmevan.cc.level;

/**
 * Wraps attachAndFadeIn so it can be handed over as a Runnable.
 */
final class SceneTaskPrimary implements Runnable {

	private Scene2 scene;
	
	SceneTaskPrimary(Scene2 scene2) {
		scene = scene2;
	}
	
	public final void run() {
		scene.attachAndFadeIn();
	}
	
}
