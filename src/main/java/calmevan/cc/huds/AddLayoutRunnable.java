/*
 * Adds a given layout to the HUD's quests container at full width and height; HudManager.addToHud
 * posts it to the UI thread.
 */
package calmevan.cc.huds;

import android.widget.RelativeLayout;

final class AddLayoutRunnable implements Runnable {

	private final RelativeLayout layout;
	
	AddLayoutRunnable(RelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		HudManager.questsView.addView(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}
	
}
