/*
 * Detaches the fight boxes layout from its parent and stops the fighting manager. When the layout
 * already has no parent, neither happens, so repeated runs do nothing.
 */
package calmevan.cc.hud;

import android.view.ViewManager;

final class RemoveContainerTask implements Runnable {
	
    private ResetHudRunnable owner;
    
    RemoveContainerTask(final ResetHudRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (this.owner.owner.getBoxesLayout().getParent() != null) {
            ((ViewManager)this.owner.owner.getBoxesLayout().getParent()).removeView(this.owner.owner.getBoxesLayout());
            calmevan.cc.fighting.FightManager.getInstance().stop();
        }
    }
}
