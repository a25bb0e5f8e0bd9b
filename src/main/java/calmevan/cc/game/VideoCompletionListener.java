/*
 * When the logo video ends, hides the surface view and, if a preloader exists, shows its frame
 * with the preloader_frame background.
 */
package calmevan.cc.game;

import android.media.MediaPlayer;
import android.view.View;

import com.elravo.crimestory.R;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  VideoCompletionListener(LogoVideoCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onCompletion(MediaPlayer player) {
    this.owner.game.surfaceView.setVisibility(View.GONE);
    if (this.owner.game.preloader != null) {
    this.owner.game.preloader.getFrame().setVisibility(View.VISIBLE);
    this.owner.game.preloader.getFrame().setBackgroundDrawable(this.owner.game.preloader.loadDrawable(R.drawable.preloader_frame));
    }
  }

  private LogoVideoCallback owner;
}
