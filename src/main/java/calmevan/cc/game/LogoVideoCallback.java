/*
 * Prepares the logo video once its surface exists. It opens the asset, gives its file descriptor
 * range to the game's media player, sets VideoCompletionListener for the end of playback, and
 * calls scheduleUpdate. Any failure is only logged at debug level, which leaves the player without
 * a source.
 */
package calmevan.cc.game;

import android.content.res.AssetFileDescriptor;
import android.view.SurfaceHolder;

import calmevan.cc.utils.Logger;

final class LogoVideoCallback implements SurfaceHolder.Callback {
	final Game game;

	LogoVideoCallback(Game game) {
		this.game = game;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			// openFd yields an offset and length inside the APK, so the player is given that byte
			// range; openFd works only for assets stored uncompressed.
			AssetFileDescriptor descriptor = this.game.getAssets().openFd("mov/ALL_LOGO_scale_20.mp4");
			this.game.mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			this.game.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			this.game.scheduleUpdate();
		} catch (Exception e) {
			Logger.debug("DD", "error", e);
		}
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}
}
