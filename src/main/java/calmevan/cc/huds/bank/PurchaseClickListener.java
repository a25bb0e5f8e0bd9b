/*
 * Click handler for a transaction box: it plays the click sound and passes the root view's Integer
 * tag and the box's transaction to PurchaseProcessor.purchase.
 */
package calmevan.cc.huds.bank;

import android.view.View;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.fighting.FightEvent;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.reward.PurchaseProcessor;

final class PurchaseClickListener implements View.OnClickListener {

    private TransactionBox window;

    PurchaseClickListener(TransactionBox window) {

        this.window = window;

    }

    @Override
    public void onClick(View v) {
        SoundManager.playClick();

        // Only a successful purchase fires the buying event, closes the optional callback window
        // and notifies the box.
        if (PurchaseProcessor.purchase((Integer) window.rootView
                .getTag(), window.transaction)) {

            FightManager.getInstance().fireEvent(
                    FightEvent.SUCCESSFULL_BUYING);

            if (window.callback != null) {
                window.callback.dismiss();
            }

            window.onPurchased();

        }

    }

}
