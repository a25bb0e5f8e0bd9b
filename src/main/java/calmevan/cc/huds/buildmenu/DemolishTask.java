/*
 * Asks the player to confirm demolishing the contract shown in a BuildingInfoHud. When the
 * contract has no building definition it opens a Yes/Cancel message dialog and hands both answers
 * to follow-up tasks built with this task, which reach the panel through its panel field.
 * Otherwise running the task does nothing.
 */
package calmevan.cc.huds.buildmenu;

import android.text.SpannableStringBuilder;

import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class DemolishTask implements Runnable
{
    final BuildingInfoHud panel;

    DemolishTask(BuildingInfoHud p)
    {
        panel = p;
    }

    @Override
    public final void run()
    {
        // A contract that has a building definition gets no dialog at all.
        if (panel.contract.getBuildingDef() == null)
        {
            // The message reads the translated question, a space, the contract's title and "?".
            // Yes runs RefundTask and Cancel runs NoOpTask2.
            MessageDialog.showMessage(
                    LocaleManager.translate("Demolish"),
                    new SpannableStringBuilder(LocaleManager
                            .translate("DoYouWantToDemolish")).append(" ")
                            .append(
                                    LocaleManager.translate(panel.contract
                                            .getTitleKey())).append("?"),
                    LocaleManager.translate("Yes"),
                    LocaleManager.translate("Cancel"), new RefundTask(this),
                    new NoOpTask2(this));
        }
    }
}
