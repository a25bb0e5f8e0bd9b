/*
 * Shows the longshoreman message dialog with a translated title, text and OK caption, an empty
 * cancel caption and a no-op action. GradientViewRunnable posts it 800 ms after adding the
 * overlay.
 */
package calmevan.cc.advisor;

import calmevan.cc.locale.LocaleManager;

final class ShowLongshoremanRunnable implements Runnable {
	final GradientViewRunnable owner;

	ShowLongshoremanRunnable(GradientViewRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		new LongshoremanDialog(
        	this,
            LocaleManager.translate("DrunkenLongshoreman"), 
            LocaleManager.translate("DrunkenLongshoremanText"), 
            LocaleManager.translate("Andyoutry"), 
            "", 
            new EmptyRunnable(this)
        ).display();	
	}

}
