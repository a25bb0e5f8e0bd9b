/*
 * A message dialog whose onClose runs MessageDialog's close first and then posts a
 * FocusAndRemoveTask to the UI thread. Any exception raised while posting is swallowed.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.MessageDialog;

final class LongshoremanDialog extends MessageDialog {
	
	final ShowLongshoremanRunnable owner;

	LongshoremanDialog(ShowLongshoremanRunnable owner, String title, String message, String buttonOk, String buttonCancel, Runnable runnable) {
		super(title, message, buttonOk, buttonCancel, runnable, null);
		this.owner = owner;
	}

	@Override
	public final void onClose() {
		super.onClose();
		try {
			Game.instance.runOnUiThread(new FocusAndRemoveTask(this));
		} catch (Exception e) {;}
	}
}
