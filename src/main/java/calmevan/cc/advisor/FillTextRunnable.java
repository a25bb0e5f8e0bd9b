/*
 * Sets the dialog's translated title, tab-indented message and button caption, then brings the
 * container to the front and adds it full-screen to the activity. AdvisorDialog.applyStyle posts
 * it to the UI thread after all views are bound.
 */
package calmevan.cc.advisor;

import android.text.method.ScrollingMovementMethod;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;

final class FillTextRunnable implements Runnable {

	private AdvisorDialog dialog;

	FillTextRunnable(AdvisorDialog dialog) {		
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.titleText.setText(LocaleManager.translate(dialog.type.header));
		String message = LocaleManager.translate(dialog.type.message);
        // Each line is indented with a tab, e.g. "Go\nRun" becomes "\tGo\n\tRun". Scrolling lets
        // text taller than the capped height be read.
        dialog.messageText.setText("\t" + message.replaceAll("\n", "\n\t"));
        dialog.messageText.setMovementMethod(new ScrollingMovementMethod());
        TextView text = (TextView) dialog.container.findViewById(R.id.Text);
		text.setText(dialog.gotItCaption);
		text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		dialog.container.bringToFront();
		Game.instance.addContentView(dialog.container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
