/*
 * Checks that the preloader root still has a parent, and only then posts RemoveViewTask to the UI
 * thread.
 */
package calmevan.cc.game;

final class RemoveIfAttachedTask implements Runnable {
  RemoveIfAttachedTask(Preloader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if (this.owner.root.getParent() != null) {
      Game.instance.runOnUiThread(new RemoveViewTask(this));
    }

  }

  final Preloader owner;
}
