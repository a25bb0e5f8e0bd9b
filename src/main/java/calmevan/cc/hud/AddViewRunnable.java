/*
 * Adds the health bar view to its parent at full width and a third of the screen height; a 1200 px
 * tall screen gives 400 px.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

import calmevan.cc.game.Game;

final class AddViewRunnable implements Runnable {

	private HealthBarView owner;
	
	AddViewRunnable(HealthBarView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		((ViewGroup)owner.parentView).addView(owner.barView, ViewGroup.LayoutParams.FILL_PARENT, Game.instance.getScreenSize().y / 3);
	}
}
