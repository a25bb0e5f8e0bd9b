package calmevan.cc.level;

/**
 * Wraps fadeOut so it can be handed over as a Runnable.
 */
final class SceneTaskSecondary implements Runnable {

	private Scene2 scene;

	SceneTaskSecondary(Scene2 scene2) {
		scene = scene2;
	}

	public final void run() {
		scene.fadeOut();
	}

}
