/*
 * When run, shows a MessageDialog with the translated attention title and NotUniqueCode text,
 * passing an empty string and null as the last two arguments.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.locale.LocaleManager;

final class NotUniqueCodeRunnable implements Runnable {
	
	private ShareVkTask owner;
	
	NotUniqueCodeRunnable(ShareVkTask owner) {
		this.owner = owner;
	}

	
	public final void run() {
		MessageDialog.showMessage(LocaleManager.translate("attention"), LocaleManager.translate("NotUniqueCode"), "", null);
	}
}
