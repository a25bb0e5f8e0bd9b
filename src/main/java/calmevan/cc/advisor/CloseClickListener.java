/*
 * A tap on the dialog's container closes it without a callback, then removes this listener so
 * later taps do nothing.
 */
package calmevan.cc.advisor;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private AdvisorDialog dialog;

	CloseClickListener(AdvisorDialog owner) {
		this.dialog = owner;
	}

	@Override
	public final void onClick(View v) {
		dialog.closeWithoutCallback();
		dialog.container.setOnClickListener(null);
	}
}
