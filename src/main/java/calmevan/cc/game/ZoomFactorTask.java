/*
 * Runnable that calls getZoomFactor on the game's camera and discards the result.
 */
package calmevan.cc.game;

final class ZoomFactorTask implements Runnable {
  ZoomFactorTask(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    this.game.camera.getZoomFactor();
  }

  private Game game;
}
