/*
 * Plays a box's progress animation on the UI thread. Nothing happens when this is the quest box
 * while another box is active. Otherwise a visible box, or the quest box, gets the
 * quest-in-progress text when its quest is running but not started. Its frame is then brought to
 * front, shown and animated, with HideAnimationListener cleaning up at the end. Failing that, an
 * existing quest box gets the text and is hidden.
 */
package calmevan.cc.progress;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;

/**
 * The Class ShowProgressTask.
 */
final class ShowProgressTask implements Runnable {

	/** The host. */
	final PhoneBox host;

	/**
	 * Instantiates a new show progress task.
	 * 
	 * @param box
	 *            the box to animate
	 */
	ShowProgressTask(final PhoneBox box) {
		this.host = box;
	}

	@Override
	public final void run() {
		if (!(this.host == PhoneBox.questBox && PhoneBox.activeBox != null)) {

			// The quest box is animated even when its view is not visible.
			if (this.host.boxView.getVisibility() == View.VISIBLE
					|| this.host == PhoneBox.questBox) {

				if (((PhoneBox) this.host).quest != null
						&& ((PhoneBox) this.host).quest.running
						&& !((PhoneBox) this.host).quest.started) {
					((TextView) this.host.progressFrame
							.findViewById(R.id.textView1))
							.setText(LocaleManager.translate(
									"quest_icon_progress").toUpperCase());
				}
				// The old animation is cleared before a fresh one is loaded. Z adjustment 1 draws
				// it on top, and HideAnimationListener sets it back to -1 at the end.
				this.host.progressFrame.clearAnimation();
				this.host.progressFrame.bringToFront();
				this.host.animation = AnimationUtils.loadAnimation(
						Game.instance, R.anim.progress_animation);
				this.host.animation.setZAdjustment(1);
				this.host.progressFrame.setVisibility(View.VISIBLE);
				this.host.animation
						.setAnimationListener(new HideAnimationListener(this));
				this.host.progressFrame.startAnimation(this.host.animation);
			} else if (PhoneBox.questBox != null) {

				((TextView) PhoneBox.questBox.progressFrame
						.findViewById(R.id.textView1)).setText(LocaleManager
						.translate("quest_icon_progress").toUpperCase());
				if (PhoneBox.questBox != null) {
					PhoneBox.questBox.hide();
				}
			}
		}
	}
}
