package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

/**
 * Attaches the owner's alert view to the group, sizes it and sets up its texts, then updates it
 * and starts its timer, in that order.
 */
final class AddViewRunnable implements Runnable {
	private AlertBlock owner;
	
	private final ViewGroup group;
	
	AddViewRunnable(final AlertBlock owner,
					final ViewGroup group) {
		this.owner = owner;
		this.group = group;
	}
	
	@Override
	public final void run() {
		group.addView(owner.alertView);
		AlertBlock.layoutViews(owner);
		AlertBlock.setupTexts(owner);
		owner.update();
		owner.startTimer();
	}
}
