/*
 * Runs on the UI thread, building a progress overlay over the screen's root layout and storing it
 * for releaseOverlay to remove.
 */
package calmevan.cc.tickets;

import calmevan.cc.game.ProgressOverlay;

@SuppressWarnings("javadoc")
final class CreateOverlayTask implements Runnable {
  private TicketsScreen screen;

  CreateOverlayTask( final TicketsScreen screen) {
    this.screen = screen;
  }

  @Override
  public final void run() {
    screen.overlay = new ProgressOverlay( screen.rootLayout );
  }
}
