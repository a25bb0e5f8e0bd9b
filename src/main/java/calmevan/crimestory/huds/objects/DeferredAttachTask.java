/*
 * Runnable that adds the exp block's root view to a parent group and only then applies its text
 * and its layout, in that order.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

final class DeferredAttachTask implements Runnable {
	
	private final ViewGroup parent;
	private ExpBlock owner;
	
	DeferredAttachTask(ExpBlock parent, ViewGroup root) {
		this.parent = root;
		this.owner = parent;
	}
	
	@Override
	public final void run() {
    	parent.addView(owner.root);
    	ExpBlock.applyText(owner);
    	ExpBlock.applyLayout(owner);
	}
	
}
