/*
 * Handles touches on the chat box's give button. Pressing swaps the button image; releasing hides
 * the box, plays a click and picks an action for the target. A target with a registered panel runs
 * that panel. A locked Npc or Personage gets a pay-or-cancel MessageDialog. Otherwise the required
 * THIEF mastery is read from the target's job counts, and either an advisor window opens or the
 * job's use runs. RemoveAnimatedViewTask is then posted to the UI thread.
 */
package calmevan.cc.hud;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.elravo.crimestory.R;

import java.util.Map;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorRestrictionsWindow;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.hudactions.PanelRegistry;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;

final class TouchActionHandler implements View.OnTouchListener {
	final ChatAboveBox owner;
	
	TouchActionHandler(ChatAboveBox owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Every touch event is reported to the box through onBoxTouched before any action is
		// checked, not only down and up.
		ChatAboveBox.onBoxTouched(owner);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.giveButton.setBackgroundResource(R.drawable.chating_get_over);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.giveButton.setBackgroundResource(R.drawable.chating_get_up);
			owner.hide();
			SoundManager.playClick();
			// The panel branch needs a non-null target whose type id PanelRegistry knows. A null
			// target falls through here; its getTypeId call then fails inside the try below, and
			// requiredBody stays 0.
			if (owner.target == null || PanelRegistry.find(owner.target.getTypeId()) == null) {
				if (owner.target != null
						&& ((owner.target instanceof Npc) && ((Npc) owner.target).locked2
						|| (owner.target instanceof Personage)
						&& ((Personage) owner.target).locked)) {
					// An Npc with locked2 set takes this branch first; only otherwise is the
					// Personage dialog shown, with its retry callbacks.
					if ((owner.target instanceof Npc) && ((Npc) owner.target).locked2) {
						// The dialog title is the name text with HTML stripped. The body is the
						// translated title, or an empty string when no translation exists.
						new MessageDialog(Html.fromHtml(((Npc) owner.target).getNameText().getText()).toString(), 
								Html.fromHtml(LocaleManager.translate(((Npc) owner.target).getTitle()) != null 
								? LocaleManager.translate(((Npc) owner.target).getTitle()).toString() : "").toString(), 
								LocaleManager.translate("GiveMoney"), 
								LocaleManager.translate("CancelButton"), 
								new GiveMoneyTask(this), 
								new RefreshFightTask(this)).show();
					} else {
						new MessageDialog(Html.fromHtml(((Personage) owner.target).getNameText().getText()).toString(), 
								Html.fromHtml(LocaleManager.translate(((Personage) owner.target).getTitle()) != null 
								? LocaleManager.translate(((Personage) owner.target).getTitle()).toString() : "").toString(), 
								LocaleManager.translate("GiveMoney"), 
								LocaleManager.translate("CancelButton"), 
								new GiveMoneyRetryTask(this), 
								new RefreshRetryTask(this)).show();
					}
				} else {
					owner.restoreZoom();
					// requiredBody comes from the craft1 entry of the job's "action" counts map.
					// If there is no job or no action counts it stays 0. If craft1 is absent,
					// unboxing null throws, the catch logs it and resets the value to 0.
					int requiredBody = 0;
					try {
						if (Game.instance
								.getLevel()
								.getLevelData()
								.getJobs()
								.get(owner.target.getTypeId()) != null) {
							if (Game.instance
									.getLevel().getLevelData().getJobs()
									.get(owner.target.getTypeId())
									.getCounts().get("action") != null) {
								requiredBody =  ((Map<String, Integer>) Game.instance
										.getLevel().getLevelData().getJobs()
										.get(owner.target.getTypeId())
										.getCounts().get("action")).get("craft1");
							}
						}
					} catch (Exception e) {
						requiredBody = 0;
						Logger.error("Error", e.toString(), e);
					}
					// Below the required THIEF mastery, the ROB_SECOND advisor opens if its
					// condition holds; otherwise an AdvisorRestrictionsWindow offers training
					// through OpenFightTask. For example, mastery 2 against a craft1 of 3 lands
					// here.
					if (Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.THIEF) < requiredBody) {
						if (AdvisorType.ROB_SECOND.condition.check()) {
							new AdvisorDialog(AdvisorType.ROB_SECOND);
						} else {
							new AdvisorRestrictionsWindow(StatType.THIEF, requiredBody, new OpenFightTask(this), LocaleManager.translate("AdvicerGoTrainCaption"));
						}
					} else if (owner.target != null
							&& !(owner.target instanceof CharacterObject)) {
						// For a target that is not a CharacterObject, the job is used only when
						// the target has a body and the level's jobs contain its type id.
						if (owner.target.getBody() != null && Game.instance.getLevel().getLevelData().getJobs().containsKey(owner.target.getTypeId())) {
							Game.instance.getLevel().getLevelData().getJobs()
									.get(owner.target.getTypeId()).use();
						}
					} else if ((owner.target instanceof CharacterObject)
							&& owner.target.getBody() != null
							&& Game.instance
							.getLevel().getLevelData().getJobs()
							.containsKey(owner.target.getTypeId())) {
						// A CharacterObject target passes the same body and job checks, then gets
						// the same use call on the job for its type id.
						Game.instance
								.getLevel()
								.getLevelData()
								.getJobs()
								.get(((CharacterObject) owner.target)
										.getTypeId()).use();
					}
					// Posted after every path that shows neither a dialog nor a panel, including
					// both advisor windows.
					Game.instance.runOnUiThread(new RemoveAnimatedViewTask(this));
				}
			} else {
				// Panel targets skip the lock, mastery and job checks entirely.
				PanelRegistry.find(owner.target.getTypeId()).run();
			}
		}
		// Consuming every event, down included, keeps the following ACTION_UP coming to this
		// listener.
		return true;
	}
}
