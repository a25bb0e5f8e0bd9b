package calmevan.cc.huds.tattoo;

import calmevan.cc.huds.bank.BankWindow;

/**
 * Runnable that opens the bank window by calling BankWindow.initViews when run.
 */
final class DailyActivityOpener implements Runnable {
    private TattooShop instance;

    DailyActivityOpener( TattooShop instance ) {
        this.instance = instance;
    }

    @Override
    public final void run() {
        BankWindow.initViews();
    }
}
