/*
 * Click listener that dismisses the dialog given to its constructor whenever its view is clicked.
 */
package calmevan.cc.utils;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private FacebookDialog owner;
	
	DismissClickListener(FacebookDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		owner.dismiss();
	}

}
