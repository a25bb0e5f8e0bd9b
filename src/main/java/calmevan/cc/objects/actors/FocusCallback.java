/*
 * Timer callback scheduled by CameraReturnRunnable; each tick runs FocusNpcRunnable, which reaches
 * the NPC through this parent link.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.utils.timer.TaskCallback;

final class FocusCallback implements TaskCallback {
	
	final CameraReturnRunnable parent;
	
	FocusCallback (final CameraReturnRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onTick() {
		new FocusNpcRunnable(this).run();
	}
}
