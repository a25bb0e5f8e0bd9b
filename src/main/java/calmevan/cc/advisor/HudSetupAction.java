/*
 * The action for the map advice. onLoad hides the HUD button bar, points a HighlightOverlay at the
 * map hint button, hands that overlay to MapWindow and sets HudManager.locked.
 */
package calmevan.cc.advisor;

import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.utils.view.HighlightOverlay;

final class HudSetupAction extends TutorialStep {

	private HighlightOverlay sequence;
	
	@Override
	public final void onLoad() {
		HudManager.getInstance().hideButtonBar();
		sequence = new HighlightOverlay();
		sequence.pointAt(HudManager.getInstance().mapHintButton.getFrame());
		MapWindow.tutorialPending = true;
		MapWindow.activeHelper = sequence;
		HudManager.locked = true;
	}
	
	/**
	 * sequence is null until onLoad runs, and any exception from hiding the pointer is swallowed.
	 */
	@Override
	public final void onFinish() {
		try {
			sequence.hidePointer();
		} catch (Exception e) {}
	}
}
