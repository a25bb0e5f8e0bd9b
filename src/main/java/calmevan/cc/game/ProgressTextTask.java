/*
 * Shows messageIds[progress / 20], so progress 45 picks entry 2; an index out of range is
 * swallowed by the catch.
 */
package calmevan.cc.game;

final class ProgressTextTask implements Runnable {
  ProgressTextTask(Preloader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      this.owner.percentText.setText(this.owner.messageIds[this.owner.progress / 20]);
    } catch (Exception e) {
    }

  }

  private Preloader owner;
}
