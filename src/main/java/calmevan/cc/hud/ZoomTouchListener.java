/*
 * Handles touches on the chat box's fight button. On release it reads the required FIGHT mastery
 * from the craft4 entry of the target's "job" counts. With enough mastery, it hides the box,
 * widens the level bounds and centers and zooms the camera on the target. It then hands over to
 * UiDispatchRunnable once the smooth zoom finishes. Otherwise it opens an
 * AdvisorRestrictionsWindow and ends the fight.
 */
package calmevan.cc.hud;

import android.view.MotionEvent;
import android.view.View;

import com.elravo.crimestory.R;

import java.util.Map;

import calmevan.cc.advisor.AdvisorRestrictionsWindow;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;

final class ZoomTouchListener implements View.OnTouchListener {
	final ChatAboveBox owner;
	
	ZoomTouchListener(ChatAboveBox owner) {
		this.owner = owner;		
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.fightButton.setBackgroundResource(R.drawable.chating_fight_over);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			SoundManager.playClick();
			// A missing job or missing job counts leave requiredJob at 0. A missing craft4 entry
			// or a null target throws inside the try, and the catch resets it to 0, so any mastery
			// of zero or more passes.
			int requiredJob = 0;
			try {
				if (Game.instance.getLevel().getLevelData()
						.getJobs().get(owner.target.getTypeId()) != null) {
					if (Game.instance
							.getLevel().getLevelData().getJobs()
							.get(owner.target.getTypeId())
							.getCounts().get("job") != null) {
						requiredJob = ((Map<String, Integer>) Game.instance
								.getLevel().getLevelData().getJobs()
								.get(owner.target.getTypeId())
						.getCounts().get("job")).get("craft4");
					}
				}
			} catch (Exception e) {
				requiredJob = 0;
				Logger.error("Error", e.toString(), e);
			}
			if (Game.instance
					.getLevel()
					.getPlayer().appearance
					.getMastery(StatType.FIGHT) >= requiredJob) {
				owner.mainLayout.setVisibility(View.INVISIBLE);
				Game.instance.getLevel().expandBounds(Game.instance.getScreenSize().x / 4);
				// The camera centers on the middle of the target's body; a body at (100, 200)
				// sized 40x60 gives a center of (120, 230).
				Game.instance.getCamera().setCenter(
						owner.target.getBody().getX()
								+ owner.target.getBody().getWidth() / 2.0f,
						owner.target.getBody().getY()
								+ owner.target.getBody().getHeight()
								/ 2.0f);
				Game.instance
						.getCamera()
						.setZoomFactor(
								Tuning.zoomedScale / 0.75f);
				Game.instance
						.getCamera()
						.setOnSmoothZoomFinished(new UiDispatchRunnable(this));
			} else {
				new AdvisorRestrictionsWindow(StatType.FIGHT, requiredJob,
						new FightStartRunnable(this), LocaleManager
								.translate("AdvicerGoTrainCaption"));
				FightManager.getInstance().endFight();
			}
		}
		return true;
	}
}
