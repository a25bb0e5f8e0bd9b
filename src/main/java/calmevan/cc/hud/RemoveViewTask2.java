/*
 * Removes the draggable holder's target view from the ViewGroup that currently contains it.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveViewTask2
implements Runnable {
	
    private DraggableView holder;
    
    RemoveViewTask2(final DraggableView holder) {
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        ((ViewGroup)this.holder.target.getParent()).removeView(this.holder.target);
    }
}
