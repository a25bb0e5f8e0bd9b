/*
 * Posted to the UI thread by LevelTransitionTask to remove the cover a level switch put up: the
 * loading dialog when showDialog is set, otherwise the fade overlay. Any failure is ignored.
 */
package calmevan.cc.level;

final class DismissTransitionTask implements Runnable {
	private LevelTransitionTask transition;
	private final boolean showDialog;

	DismissTransitionTask(LevelTransitionTask transition, boolean showDialog) {
		this.transition = transition;
		this.showDialog = showDialog;
	}

	@Override
	public final void run() {
		try {
			if (showDialog) {
				transition.level.loadingDialog.dismiss();
			} else {
				transition.level.fadeOverlay.fadeOutOnUiThread();
			}
		} catch (Exception localException) {}
	}
}
