package calmevan.cc.hud;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.utils.timer.TaskCallback;

/**
 * Timer callback whose onTick builds a new BUY_WEAPON advisor dialog each time it fires; the
 * dialog reference is not kept.
 */
final class CallbackAction implements TaskCallback {
	private FightManager onDone;

	CallbackAction(FightManager onDone2) {
		onDone = onDone2;
	}

	@Override
	public final void onTick() {
		new AdvisorDialog(AdvisorType.BUY_WEAPON);
	}
}
