/*
 * Hides a tutorial arrow's image and detaches its layer from whichever parent holds it, activity
 * content or dialog. A second run finds no parent and only hides the image again.
 */
package calmevan.cc.tutorial;

import android.view.View;
import android.view.ViewGroup;

final class HideArrowTask implements Runnable {
	private TutorialArrow owner;

	HideArrowTask(TutorialArrow arrow) {
		owner = arrow;
	}

	public final void run() {
		owner.arrowImage.setVisibility(View.INVISIBLE);

		if (owner.container != null && owner.container.getParent() != null)
			((ViewGroup) owner.container.getParent())
					.removeView(owner.container);
	}
}
