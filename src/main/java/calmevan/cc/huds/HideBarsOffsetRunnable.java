/*
 * Runs after the slide animation and turns its offset into real negative bottom margins, because a
 * TranslateAnimation moves only what is drawn, not the view's layout position.
 */
package calmevan.cc.huds;

import android.widget.RelativeLayout;

// Moves both bars below the screen edge once the slide-in animation has finished.
final class HideBarsOffsetRunnable implements Runnable {

	@SuppressWarnings("unused")
	private DelayedSlideRunnable hud;
	
	HideBarsOffsetRunnable(DelayedSlideRunnable hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		
		RelativeLayout.LayoutParams bP = (RelativeLayout.LayoutParams) HudManager.buttonBar.getRoot().getLayoutParams();
		// The button bar's bottom margin becomes -(height + 50); a 100 px bar gets -150, the
		// offset slideOutBars later animates back from.
		bP.setMargins(bP.leftMargin, bP.topMargin, bP.rightMargin, -(HudManager.buttonBar.getRoot().getHeight() + 50));

		RelativeLayout.LayoutParams sP = (RelativeLayout.LayoutParams) HudManager.bottomBar.getContainer().getLayoutParams();
		// The settings window sits above the button bar, so it is pushed by the bar height plus 50
		// plus its own height; a 100 px bar and an 80 px window give -230.
		sP.setMargins(0, 0, 0, -(HudManager.buttonBar.getRoot().getHeight() + 50 + HudManager.bottomBar.getContainer().getHeight()));
		
		// Changed margins take effect only after a new layout pass.
		HudManager.buttonBar.getRoot().requestLayout();
		HudManager.bottomBar.getContainer().requestLayout();
		
	}
	
	
}
