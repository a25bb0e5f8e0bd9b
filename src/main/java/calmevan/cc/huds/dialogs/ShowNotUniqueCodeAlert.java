package calmevan.cc.huds.dialogs;

import calmevan.cc.locale.LocaleManager;

/**
 * This class is responsible for showing an alert dialog announcing that provided code is not unique
 */
final class ShowNotUniqueCodeAlert implements Runnable {
    private ShareTwitterTask owner;

    ShowNotUniqueCodeAlert(ShareTwitterTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Title and body are looked up by key on each run, so they follow the current locale.
        MessageDialog.showMessage(LocaleManager.translate("attention"),
                LocaleManager.translate("NotUniqueCode"),
                "", null);
    }
}
