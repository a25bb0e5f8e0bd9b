/*
 * Empties the owning Preloader's percentText, and swallows any exception from that call.
 */
package calmevan.cc.game;

final class ClearTextTask implements Runnable {
  ClearTextTask(Preloader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      this.owner.percentText.setText("");
    } catch (Exception e) {
    }

  }

  private Preloader owner;
}
