/*
 * Begins a fight with the chat box's target. It resets the fight button, starts the fight, scales
 * up both the player and the target, slides in the HUD and opens the fight window.
 */
package calmevan.cc.hud;

import android.os.Handler;
import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.fighting.FightManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

/**
 * Starts the fight with the chat box's target and 
 * slides in the fight window after a short delay.
 */
final class CutsceneStep implements Runnable {
	private UiDispatchRunnable request;

	CutsceneStep(UiDispatchRunnable request) {
		this.request = request;
	}

	@Override
	public final void run() {
		request.owner.owner.fightButton.setBackgroundResource(R.drawable.chating_fight_up);
		FightManager.getInstance().start(request.owner.owner.target);
		
		Game.instance.getLevel().getPlayer().scaleUp();
		request.owner.owner.target.scaleUp();
		
		HudManager.slideInOnUiThread();
		FightWindow views = calmevan.cc.hud.FightManager.getInstance().openFightWindow();

		// The window stays invisible but still laid out for 500 ms, until SlideInRunnable shows it
		// and reads its height as the animation's start offset.
		views.getRootView().setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new SlideInRunnable(this, views), 500);
	}
}
