/*
 * Attaches the FightWindow's root view to the game activity as an extra content view, sized to
 * match the parent in both width and height.
 */
package calmevan.cc.hud;

import android.widget.RelativeLayout;

import calmevan.cc.game.Game;

final class AddLayerRunnable implements Runnable {
	private FightWindow owner;

	AddLayerRunnable(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		// The fight layer covers the whole activity.
		Game.instance.addContentView(owner.rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
}
