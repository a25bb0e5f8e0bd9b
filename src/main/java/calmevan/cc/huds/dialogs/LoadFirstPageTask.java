/*
 * Runnable that switches the owning PromoWindow to its first tab, index 0.
 */
package calmevan.cc.huds.dialogs;

/**
 * Loads very first page
 */
final class LoadFirstPageTask implements Runnable {
    private PromoWindow owner;

    LoadFirstPageTask(PromoWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PromoWindow.selectTab(owner, 0);
    }
}
