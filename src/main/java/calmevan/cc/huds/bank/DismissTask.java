/*
 * Back-button action that reopens the bank window via BankWindow.initViews and then dismisses the
 * given purchase window.
 */
package calmevan.cc.huds.bank;

final class DismissTask implements Runnable {

    private PurchaseWindow window;

    DismissTask(PurchaseWindow window) {

        this.window = window;

    }

    @Override
    public void run() {
        BankWindow.initViews();
        window.dismiss();
    }

}
