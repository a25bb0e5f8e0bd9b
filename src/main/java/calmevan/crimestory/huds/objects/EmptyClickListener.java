/*
 * Click listener for an alert block whose onClick body is empty, so clicks do nothing.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	private AlertBlock owner;
	
	EmptyClickListener(final AlertBlock owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(final View v) {}
}
