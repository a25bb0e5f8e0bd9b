/*
 * Settings-window icon button. On release it plays the click sound, hides the settings window and
 * opens a FacebookDialog titled with the translated FAQ label, filled with a WebView of the
 * bundled FAQ page.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.ScalableButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.FacebookDialog;

final class FaqButton extends ScalableButton {
	private SettingsWindow owner;

	FaqButton(SettingsWindow window, ViewGroup container, int[] res) {
		super(container, R.drawable.faq, res);
		this.owner = window;
	}
	
	@Override
	public final void onRelease() {
		SoundManager.playClick();
        owner.hide();
        FacebookDialog.show20(LocaleManager.translate("FAQ"));
        WebView webView = new WebView(Game.instance);
        FacebookDialog.instance.initViews().addView(webView);
        FacebookDialog.instance.show();
        FacebookDialog.instance.hideContent();
        FacebookDialog.instance.initViews().setClipToPadding(true);
        FacebookDialog.instance.initViews().setClipChildren(true);
		// The page is loaded from app assets by language code, so code en loads FAQ/FAQ_en.html;
		// the WebView is already attached when loading starts.
		webView.loadUrl("file:///android_asset/FAQ/FAQ_" + LocaleManager.getLanguageCode() + ".html");
	}
}
