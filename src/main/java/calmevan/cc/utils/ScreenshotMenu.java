/*
 * Opens a confirm dialog offering to share or save a screenshot. ReleaseMemoryTask and
 * ShareScreenshotTask are its two actions, and NoOpTask does nothing. ReleaseMemoryTask shares
 * through FacebookShare directly. ShareScreenshotTask captures the screen and hands the bitmap to
 * ScreenshotSaver.
 */
package calmevan.cc.utils;

import calmevan.cc.advisor.AdvisorConfirmDialog;
import calmevan.cc.locale.LocaleManager;

public final class ScreenshotMenu
{

	public ScreenshotMenu()
	{
		new AdvisorConfirmDialog("Screen", LocaleManager.translate("make_Screenshot"), LocaleManager.translate("Share"), LocaleManager.translate("save"),
				new ReleaseMemoryTask(this), new ShareScreenshotTask(this), new NoOpTask(this));
	}
}
