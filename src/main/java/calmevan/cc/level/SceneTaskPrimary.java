/*
 * When run, attaches the overlay and starts its fade-in.
 */
package calmevan.cc.level;

final class SceneTaskPrimary implements Runnable {

	private FadeOverlay scene;
	
	SceneTaskPrimary(FadeOverlay overlay) {
		scene = overlay;
	}
	
	public final void run() {
		scene.attachAndFadeIn();
	}
	
}
