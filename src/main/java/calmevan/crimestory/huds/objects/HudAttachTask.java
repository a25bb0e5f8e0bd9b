/*
 * Runnable that adds the energy block's root view to a parent group, then applies its text and
 * then its layout.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

final class HudAttachTask implements Runnable {
	
	private final ViewGroup parent;
	private EnergyBlock owner;
	
	HudAttachTask(EnergyBlock block, ViewGroup root) {
		this.parent = root;
		this.owner = block;
	}
	
    @Override
	public final void run() {
    	parent.addView(owner.root);
    	EnergyBlock.applyText(owner);
    	EnergyBlock.applyLayout(owner);
	}
	
}
