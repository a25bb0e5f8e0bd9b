/*
 * Advisor dialog opened by AlertDialog.dismiss during the tutorial. Its confirm caption is buyOff,
 * and after the base transition it runs the alert's onClose when one was given.
 */
package calmevan.cc.alert;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.locale.LocaleManager;

final class BuyOffRequest extends AdvisorDialog
{
    private AlertDialog owner;
    
    BuyOffRequest(final AlertDialog owner, final AdvisorType advisorType) {
        super(advisorType);
        this.owner = owner;
    }
    
    @Override
    public final void runWithTransition(final Runnable runnable) {
        super.runWithTransition(runnable);
        if (owner.onClose != null) {
            this.owner.onClose.run();
        }
    }
    
    @Override
    public final void applyStyle() {
        super.gotItCaption = LocaleManager.translate("buyOff");
        super.applyStyle();
    }
}
