/*
 * On a click, plays the click sound, calls onClosed on the window held by the SetButtonRunnable,
 * and only then runs the custom action.
 */
package calmevan.cc.advisor;

import android.view.View;

import calmevan.cc.assets.SoundManager;

final class ButtonClickListener implements View.OnClickListener {
	private final Runnable action;
	private SetButtonRunnable owner;

	ButtonClickListener(SetButtonRunnable owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.playClick();
		owner.owner.onClosed();
		action.run();
	}
}
