/*
 * Lets a click skip the logo video. It stops the media player and removes the video surface, then
 * shows the preloader frame with its background reloaded, if a preloader exists.
 */
package calmevan.cc.game;

import android.view.View;

import com.elravo.crimestory.R;

final class PreloaderClickListener implements View.OnClickListener {
	private Game game;

	PreloaderClickListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		this.game.mediaPlayer.stop();
		this.game.surfaceView.setVisibility(View.GONE);
		if (this.game.preloader != null) {
		this.game.preloader.getFrame().setVisibility(View.VISIBLE);
		this.game.preloader.getFrame().setBackgroundDrawable(
				this.game.preloader
						.loadDrawable(R.drawable.preloader_frame));
		}
	}
}
