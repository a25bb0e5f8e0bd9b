/*
 * Scheduled 5000 ms after moveTo shows a random alert; it hides the alert and makes the name label
 * visible again.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.utils.timer.TaskCallback;

final class ResumeCallback implements TaskCallback {
	
	private Npc npc;
	
	ResumeCallback (Npc npc) {
		this.npc = npc;
	}
	@Override
	public final void onTick() {
		this.npc.hideAlert();
		if(this.npc.nameText != null){
			this.npc.nameText.setVisible(true);
		}
	}
	
}
