/*
 * Handler for the play button: plays a click, removes itself from the button so a second tap is
 * ignored, then calls the dialog's onClosed.
 */
package calmevan.cc.advisor;

import android.view.View;

import calmevan.cc.assets.SoundManager;

final class DismissClickListener implements View.OnClickListener {

	private AdvisorDialog dialog;

	DismissClickListener(AdvisorDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.playClick();
		dialog.playButton.setOnClickListener(null);
		dialog.onClosed();
	}
}
