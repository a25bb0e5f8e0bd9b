/*
 * Settings-window icon button that, on release, plays the click sound, hides the owning settings
 * window and asks the news manager singleton to refresh.
 */
package calmevan.crimestory.huds.objects;

import android.view.ViewGroup;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.game.huds.objects.primitive.ScalableButton;
import calmevan.cc.news.NewsManager;

final class BlogButton extends ScalableButton {
	private SettingsWindow owner;

	BlogButton(SettingsWindow window, ViewGroup container, int[] res) {
		super(container, R.drawable.set_icons_blog, res);
		this.owner = window;
	}
	
	@Override
	public final void onRelease() {
		SoundManager.playClick();
        owner.hide();
        NewsManager.getInstance().refresh();
	}
}
