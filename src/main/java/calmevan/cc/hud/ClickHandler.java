/*
 * Click listener for the fight window: a pending box is hidden and then cleared; only when none is
 * pending does the click clear the fighting FightManager's pending state.
 */
package calmevan.cc.hud;

import android.view.View;


final class ClickHandler implements View.OnClickListener {
	private FightWindow owner;

	ClickHandler(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void onClick(View view) {
		if (owner.pendingBox != null) {
			owner.pendingBox.hideDeleted();
			owner.setPendingBox(null);
		} else {
			calmevan.cc.fighting.FightManager.getInstance().clearPending();
		}
	}
}
