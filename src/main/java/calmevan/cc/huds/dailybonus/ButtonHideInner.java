/*
 * UI-thread step of the Twitter path: makes the button INVISIBLE, which keeps its footer slot so
 * the other buttons do not shift.
 */
package calmevan.cc.huds.dailybonus;

import android.view.View;

import calmevan.crimestory.huds.objects.BigButton;

final class ButtonHideInner implements Runnable {
	private ButtonHideOuter owner;
	private final BigButton button;

	ButtonHideInner(ButtonHideOuter owner, BigButton button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setVisibility(View.INVISIBLE);
	}
}
