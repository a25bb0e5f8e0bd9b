/*
 * Reacts to fight events by updating the HUD held by the local FightManager and by calling the
 * fighting package's FightManager singleton. Attacks and hits drive the auto button animation, the
 * damage bar and the health display. A kill pauses and ends the fight, resumes input, reports the
 * outcome and restores the camera zoom. Several HUD calls sit in try blocks because fightWindow
 * can be null here, and the resulting exception is ignored.
 */
package calmevan.cc.hud;

import android.os.Handler;

import java.util.Map;

import calmevan.cc.advisor.AdvisorConfirmDialog;
import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.fighting.FightEvent;
import calmevan.cc.fighting.FightListener;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.actors.QuestProgressNpc;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;

final class PlayerEventHandler extends FightListener {
	/**
	 * Local FightManager whose fightWindow and target the branches read; this is a different class
	 * from the calmevan.cc.fighting.FightManager singleton.
	 */
	final FightManager fight;

	PlayerEventHandler(FightManager fightManager) {
		this.fight = fightManager;
	}

	@Override
	public final void onEvent(FightEvent type) {
		switch (type) {
		case PLAYER_ATTACK:
			try {
				fight.fightWindow.getSlotHelper().getReloadButtons().startScaleAnimation();
			} catch (Exception e) {
			}
			break;
		case ITEM_SELECTED:
			if (fight.fightWindow != null) {
				Game.instance.runOnUiThread(new FinishTask(this));
			}
			break;
		case NPC_HITTED:
			try {
				fight.fightWindow.getSlotHelper().getReloadButtons().stopAnimation();
			} catch (Exception e) {
			}

			// Only manual mode falls back to PAUSE after a hit; auto mode keeps its state.
			if (fight.fightWindow != null && fight.fightWindow.getSlotHelper().getMode() == ControlMode.MANUAL) {
				fight.fightWindow.getSlotHelper().setMode(ControlMode.PAUSE);
			}

			try {
				// Both branches put the singleton's last damage on the damage bar; a failure here
				// is logged rather than silently dropped.
				if (calmevan.cc.fighting.FightManager.getInstance().getLastDamage() <= (fight.target.getCurrentValue() + calmevan.cc.fighting.FightManager.getInstance().getLastDamage()) / 1) {
					fight.fightWindow.getSlotHelper().getHealthBar().getDamageBar().setValue(calmevan.cc.fighting.FightManager.getInstance().getLastDamage() / 1);
				} else {
					fight.fightWindow.getSlotHelper().getHealthBar().getDamageBar().setValue(calmevan.cc.fighting.FightManager.getInstance().getLastDamage());
				}
			} catch (Exception e) {
				Logger.error("Error", e.toString(), e);
			}

			if (fight.fightWindow != null) {
				Logger.debug(Game.instance.getPackageName(), "allButtons " + fight.getFightWindow().getSlotHelper() + " ActiveSlot " + fight.getFightWindow().getCurrentBox());
				fight.getFightWindow().getSlotHelper().getHealthBar().updateHealth();
				fight.getFightWindow().getCurrentBox().refreshAmmo();
			}

			// a slot may carry an "alertclick" value that is reported when its target is hit
			if ((!(fight.target instanceof QuestProgressNpc)) && (!(fight.target instanceof CharacterObject)) && (Game.instance.getLevel() != null) && (Game.instance.getLevel().getLevelData() != null)
					&& (Game.instance.getLevel().getLevelData().getJobs() != null) && (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())) != null)
					&& (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())).getParams() != null)
					&& (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())).getParams().get("alertclick") != null)
					&& (!Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())).getParams().get("alertclick").toString().equals(""))) {

				// When lowest is Integer.MIN_VALUE, the alertclick text is used instead, parsed as
				// a float and truncated, so "3.7" reports 3.
				if (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())).lowest == Integer.MIN_VALUE) {
					AlertManager.onProgress((int)
							Float.parseFloat(Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())).getParams().get("alertclick").toString()));
				} else {
					AlertManager.onProgress(Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(fight.target.getTypeId())).lowest);
				}

			}

			if ((fight.target instanceof QuestProgressNpc)) {
				((QuestProgressNpc) fight.target).updateProgressBar();
			}

			new AdvisorDialog(AdvisorType.AUTOFIGHT);
			break;
		case NO_FREE_SLOT:
			fight.openFightWindow();
			fight.fightWindow.finish();
			break;
		case CLOSE_WINDOW:
			// Cancels an active selection. In auto mode it also runs SetAutoModeTask on the UI
			// thread and posts RetryUpdateTask 600 ms later on a Handler bound to the current
			// thread.
			if (calmevan.cc.fighting.FightManager.getInstance().isActive()) {
				calmevan.cc.fighting.FightManager.getInstance().cancelSelection();
			}
			if (calmevan.cc.fighting.FightManager.getInstance().isAutoMode()) {
				new Handler().postDelayed(new RetryUpdateTask(this), 600L);
				Game.instance.runOnUiThread(new SetAutoModeTask(this));
			}
			break;
		case NPC_KILLED:
			if (fight.fightWindow != null) {
				fight.fightWindow.getSlotHelper().getReloadButtons().stopAnimation();
				fight.pauseFight();
			}
			Game.resumeInput();
			calmevan.cc.fighting.FightManager.getInstance().stop();
			FightManager.sendFightAction(fight);
			// A target with first id 1000, 1001 or 1002 is reported as caught. For any other id,
			// the object of the target's type is looked up, and if it is a Placeable2,
			// ObjectReadyCallback is scheduled once on the task pool with a delay of 10000.
			if ((fight.target != null) && ((fight.target.getFirstTargetId() == 1000) || (fight.target.getFirstTargetId() == 1001) || (fight.target.getFirstTargetId() == 1002))) {
				AlertManager.onCaught(fight.target);
			}
			if ((fight.target != null) && (fight.target.getFirstTargetId() != 1000) && (fight.target.getFirstTargetId() != 1001) && (fight.target.getFirstTargetId() != 1002)) {
				GameObject gameObject = ObjectUtils.findObjectById(fight.target.getTypeId());
				if ((gameObject != null) && ((gameObject instanceof Placeable2))) {
					Game.instance.getTaskPool().scheduleOnce(new ObjectReadyCallback(this, gameObject), 10000);
				}
			}

			fight.endFight();
			// A zoomFactor of -1.0 counts as having no stored zoom, so the camera's current factor
			// is reapplied instead.
			if (Game.instance.zoomFactor != -1.0F) {
				Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
			} else {
				Game.instance.getCamera().setZoomFactor(Game.instance.getCamera().getZoomFactor());
			}
			break;
		case ITEM_DETACHED:
			if (fight.fightWindow != null) {
				fight.fightWindow.reset();
			}
			break;
		case PLAYER_ATTACK_INEFFECTIVE:
			// Reaches the window through the static FightManager.getInstance() rather than through
			// fight, and pauses before the advice dialog opens.
			FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.PAUSE);
			int power = fight.target.getTargetValue();
			// The scan picks the lowest power that is at or above the target value. With a target
			// of 30 and weapons of power 20, 35 and 50, power 35 wins. With no match, weaponName
			// keeps its starting value.
			int minPower = Integer.MAX_VALUE;
			String weaponName = "";
			// find the weakest weapon that is still strong enough for this target
			for (Map.Entry<Integer, Artifact> entry : ArtifactRegistry.getArtifacts().entrySet()) {
				if ((entry.getValue().isWeapon()) && (entry.getValue().power >= power) && (entry.getValue().power < minPower)) {
					minPower = entry.getValue().power;
					weaponName = entry.getValue().name;
				}
			}
			// The translated weapon name replaces the @? marker in the message, and closing the
			// dialog runs ClickFirstSlotTask.
			AdvisorConfirmDialog dialog = new AdvisorConfirmDialog(LocaleManager.translate("AdvicerMinWeaponHeader"), LocaleManager.translate("AdvicerMinWeaponMessage").replace("@?",
					LocaleManager.translate(weaponName)), LocaleManager.translate("GoToMarket"));
			dialog.setOnClose(new ClickFirstSlotTask(this));
		}
	}
}
