/*
 * Attaches a TutorialArrow's full-screen layer on the UI thread, onto its dialog when one is set
 * and otherwise onto the game activity. It leaves the arrow image invisible until a show task
 * positions it, and TutorialArrow posts it before that task so the layer exists first.
 */
package calmevan.cc.tutorial;

import android.view.View;
import android.view.ViewGroup;

import calmevan.cc.game.Game;

final class AttachArrowTask implements Runnable {
	private TutorialArrow owner;

	AttachArrowTask(TutorialArrow arrow) {
		owner = arrow;
	}

	public final void run() {
		// Without a dialog the layer goes onto the activity.
		if (owner.dialog == null)
			Game.instance.addContentView(owner.container,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		else
			owner.dialog.addContentView(owner.container,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		owner.container.bringToFront();
		owner.arrowImage.setVisibility(View.INVISIBLE);
		owner.arrowImage.requestLayout();
	}
}
