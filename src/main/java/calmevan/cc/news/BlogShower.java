/*
 * Prepares the blog dialog on the UI thread. It passes the translated "blog" string to show20 and
 * sets the dialog title. It then adds a full-size ScrollView to the view returned by initViews,
 * with a vertical LinearLayout inside it. That LinearLayout is stored as the manager's
 * newsContainer, where each NewsItemView row is later appended.
 */
package calmevan.cc.news;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.FacebookDialog;

final class BlogShower implements Runnable
{
	private NewsManager manager;
	
	BlogShower(NewsManager manager)
	{
		this.manager = manager;
	}
	@Override
	public final void run()
	{
		FacebookDialog.show20(LocaleManager.translate("blog"));
		FacebookDialog.instance.getTitleView().setText(LocaleManager.translate("crime_story_blog"));
		
		ScrollView scroller = new ScrollView(Game.instance);
		FrameLayout.LayoutParams scrollerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		scroller.setLayoutParams(scrollerParams);
		
		// A new container replaces the previous one on every run, so rows built afterwards go only
		// into the dialog opened most recently.
		manager.newsContainer = new LinearLayout(Game.instance);
		manager.newsContainer.setOrientation(LinearLayout.VERTICAL);
		scroller.addView(manager.newsContainer);
		
		FacebookDialog.instance.initViews().addView(scroller);
	}
}
