package calmevan.cc.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Background processing thread.
 *
 */
public final class LooperThread extends Thread {
    /**
     * Used to determine the paused state of this thread.
     */
    private boolean paused = false;
    /**
     * Flag that keeps track of the thread's kill state.
     */
    private boolean stopped = false;
    /**
     * Listens for incoming messages in the thread's message pump.
     */
    private Handler handler;

    public LooperThread() {
        super();
        this.setName("LooperThread");
    }

    /**
     * Quits processing once the jobs already posted are done.
     */
    public final void quit2() {
        // Quitting the looper is what lets run() return from Looper.loop().
        this.handler.getLooper().quitSafely();
        this.stopped = true;
    }

    /**
     * Adds a new job to the task pool.
     * @param r The task to run in the background
     */
    public final synchronized void post(Runnable r) {
        // Before run() has created the handler, this waits for it, so the task always runs on
        // this thread.
        while (this.handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.handler.post(r);
    }

    /**
     * Pause operation.
     */
    public final void pause() {
        paused = true;
    }

    @Override
    public final void run() {
        // prep this thread for use
        Looper.prepare();

        // handler must be set in the thread where we call Looper.prepare()
        synchronized (this) {
            this.handler = new Handler();
            notifyAll();
        }

        // Runs the looper in the background
        Looper.loop();

        while(!stopped) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (this.paused) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The paused flag is cleared on every pass, so one pause() call covers only a single
            // wait.
            paused = false;
        }
    }
}
