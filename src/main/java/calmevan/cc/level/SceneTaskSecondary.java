/*
 * When run, starts the overlay's fade-out.
 */
package calmevan.cc.level;

final class SceneTaskSecondary implements Runnable {

	private FadeOverlay scene;

	SceneTaskSecondary(FadeOverlay overlay) {
		scene = overlay;
	}

	public final void run() {
		scene.fadeOut();
	}

}
