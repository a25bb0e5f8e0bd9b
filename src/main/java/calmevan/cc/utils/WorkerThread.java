package calmevan.cc.utils;

/**
 * Runs the owner's task on its own thread.
 *
 */

final class WorkerThread extends Thread {
    private DropItem owner;


    WorkerThread(final DropItem owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Once start() is called, owner.launch() runs on this thread, not the caller's.
        this.owner.launch();
    }
}
