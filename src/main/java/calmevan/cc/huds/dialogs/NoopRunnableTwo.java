/*
 * A Runnable that holds a MissingItemsWindow reference; its run method has an empty body.
 */
package calmevan.cc.huds.dialogs;

final class NoopRunnableTwo implements Runnable {
  private MissingItemsWindow owner;

  NoopRunnableTwo(MissingItemsWindow owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {}
}
