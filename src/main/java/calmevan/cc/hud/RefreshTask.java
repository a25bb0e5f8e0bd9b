/*
 * Restores the zoom through the item action task's chain of owners when run.
 */
package calmevan.cc.hud;

final class RefreshTask implements Runnable {
	
    private ItemActionTask owner;
    
    RefreshTask(final ItemActionTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.owner.owner.owner.restoreZoom();
    }
}
