/*
 * Adds the chat box's root view to the activity at full screen, then positions its main layout
 * with margins relative to the anchor point.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class LayoutRunnable implements Runnable {
	private ChatAboveBox owner;
	
	LayoutRunnable(ChatAboveBox owner) {
		this.owner = owner;		
	}
	
	@Override
	public final void run() {
		Game.instance.addContentView(owner.rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The measured size sets the margins. Left is anchor x minus half the width, and top is
		// anchor y minus 13/40 of the height. A 200x160 layout at anchor (500, 400) lands at (400,
		// 348).
		owner.mainLayout.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		((LinearLayout.LayoutParams) owner.mainLayout.getLayoutParams())
				.setMargins(owner.anchor.x - owner.mainLayout.getMeasuredWidth()
						* 15 / 30, owner.anchor.y
						- owner.mainLayout.getMeasuredHeight()
						* 13 / 40, 0, 0);
	}
}
