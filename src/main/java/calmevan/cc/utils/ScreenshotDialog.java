/*
 * Constructing one creates an advisor confirm dialog with localized message and close-button text.
 * The dialog object is not kept.
 */
package calmevan.cc.utils;

import calmevan.cc.advisor.AdvisorConfirmDialog;
import calmevan.cc.locale.LocaleManager;

/**
 * Confirms that a screenshot was saved.
 *
 */

public final class ScreenshotDialog {
    public ScreenshotDialog() {
        new AdvisorConfirmDialog("ScreenshotDoneWindow", LocaleManager.translate("screenshot_Done"), LocaleManager.translate("Close"));
    }
}
