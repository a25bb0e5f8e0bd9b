/*
 * UI-thread step of the Facebook path: makes the button INVISIBLE, which keeps its footer slot so
 * the other buttons do not shift.
 */
package calmevan.cc.huds.dailybonus;

import android.view.View;

import calmevan.crimestory.huds.objects.BigButton;

final class ButtonHideLater implements Runnable {
	private ButtonHideDelayed owner;
	private final BigButton button;

	ButtonHideLater(ButtonHideDelayed owner, BigButton button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setVisibility(View.INVISIBLE);
	}
}
