package calmevan.cc.huds.dialogs;

/**
 * Loads the given page of the owner window
 */
final class LoadPageTask implements Runnable {
    private PromoWindow owner;
    private final int page;

    LoadPageTask(PromoWindow owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void run() {
        // Page is fixed at construction, so each run loads that same page.
        PromoWindow.selectTab(owner, page);
    }
}
