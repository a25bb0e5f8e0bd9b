/*
 * Runnable that calls hideAndCleanup on its owning Preloader.
 */
package calmevan.cc.game;

final class PreloaderHideTask implements Runnable {
  PreloaderHideTask(Preloader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.hideAndCleanup();
  }

  private Preloader owner;
}
