/*
 * Click listener that dismisses the WindowDialog it was built with whenever the view is clicked.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener
{
	private WindowDialog dialog;

	DismissClickListener2(WindowDialog _dialog)
	{
		dialog = _dialog;
	}

	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
