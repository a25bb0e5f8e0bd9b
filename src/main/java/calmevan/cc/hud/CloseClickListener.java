/*
 * On click, reactivates the chat box's target if it is an Npc, then ends the current fight through
 * the hud FightManager.
 */
package calmevan.cc.hud;

import android.view.View;

import calmevan.cc.objects.actors.Npc;

final class CloseClickListener implements View.OnClickListener {
	private ChatAboveBox owner;
	
	CloseClickListener(ChatAboveBox owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.target instanceof Npc) {
        	((Npc) owner.target).setActive(true);
        }
    	FightManager.getInstance().endFight();
	}
}
