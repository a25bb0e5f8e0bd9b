/*
 * Sizes the arrow image square through TutorialArrow.resize and places it with margins so its left
 * edge is at the target x and its vertical middle is at the target y. Each show task runs it
 * first.
 */
package calmevan.cc.tutorial;

import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

final class PositionArrowTask implements Runnable {
	private TutorialArrow owner;
	private final Point target;

	PositionArrowTask(TutorialArrow arrow, Point point) {
		owner = arrow;
		target = point;
	}

	public final void run() {
		// Going through GONE to VISIBLE makes the image show after AttachArrowTask left it
		// invisible.
		owner.arrowImage.setVisibility(View.GONE);
		owner.arrowImage.setVisibility(View.VISIBLE);

		owner.resize();
		
		// The layout pass this schedules runs after the task returns, so the margins set next
		// still apply. For target (300, 200) and height 64 the top margin is 168.
		owner.arrowImage.requestLayout();

		((LinearLayout.LayoutParams) owner.arrowImage.getLayoutParams())
				.setMargins(
						target.x,
						target.y
								- ((LinearLayout.LayoutParams) owner.arrowImage
										.getLayoutParams()).height / 2, 0, 0);
	}
}
