/*
 * Plays the logo video on the music stream (3 is AudioManager.STREAM_MUSIC), shown through the
 * surface view's holder. On any failure it logs the error and tries to stop the player, ignoring
 * errors from stop.
 */
package calmevan.cc.game;

import calmevan.cc.utils.Logger;

final class VideoStartTask implements Runnable {
  VideoStartTask(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    try {
      this.game.mediaPlayer.setAudioStreamType(3);
      this.game.mediaPlayer.setDisplay(this.game.surfaceView.getHolder());
      // prepare blocks until the player is ready; it must follow setDisplay and come before start.
      this.game.mediaPlayer.prepare();
      this.game.mediaPlayer.start();
    } catch (Exception e) {
      Logger.debug("DD", "error", e);

      try {
        this.game.mediaPlayer.stop();
      } catch (Exception stopError) {
      }
    }

  }

  private Game game;
}
