/*
 * Runnable that dismisses the WindowDialog it was built with each time it runs.
 */
package calmevan.cc.huds.dialogs;

final class DismissRunnable2 implements Runnable
{
	private WindowDialog dialog;

	DismissRunnable2(WindowDialog _dialog)
	{
		dialog = _dialog;
	}

	public final void run()
	{
		dialog.dismiss();
	}
}
