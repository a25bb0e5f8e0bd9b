/*
 * Wraps a ShowHistoryTask for the screen as a Runnable and runs it at once on the calling thread.
 */
package calmevan.cc.tickets;

final class LoadingShower
implements Runnable {
    private TicketsScreen screen;

    LoadingShower(TicketsScreen ticketsScreen) {
        this.screen = ticketsScreen;
    }


    @Override
    public final void run() {
        new ShowHistoryTask(this.screen).run();
    }
}
