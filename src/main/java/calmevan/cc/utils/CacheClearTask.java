package calmevan.cc.utils;

import java.util.Map;

import calmevan.cc.progress.PhoneManager;

/**
 * Calls the phone manager's refresh with no data.
 *
 */

final class CacheClearTask implements Runnable {
    private PostDelayedTask owner;

    CacheClearTask(final PostDelayedTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The cast selects the refreshAll overload that takes a Map, and passes null as its data.
        PhoneManager.refreshAll((Map) null);
    }
}
