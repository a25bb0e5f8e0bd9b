package calmevan.cc.huds.profile;
// windowjobs-test

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.utils.stats.InfoSection;
import calmevan.cc.utils.stats.ShopCategory;

@RunWith(RobolectricTestRunner.class)
public class WjScratch2Test {
	@Test
	public void profile() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		Game.instance.getLevel().getPlayer().getImageName().addItem(109, 1);
		HudDriver.tapProfileButton();
		ProfileHud profile = HudDriver.shownWindow(ProfileHud.class);
		GameHarness.idle(200);
		View window = profile.getWindow().getDecorView();
		System.out.println("WJ tab " + profile.currentTab + " stats " + profile.statItems.size() + " texts " + GameHarness.shownTexts(window));
		HudDriver.tap(profile.rootContainer.getTabs().get(InfoSection.Inventory).button);
		System.out.println("WJ tab " + profile.currentTab + " tabs " + profile.tabContainer.getTabs().keySet() + " texts " + GameHarness.shownTexts(window));
		HudDriver.tap(profile.tabContainer.getTabs().get(ShopCategory.Items).button);
		GameHarness.idle(200);
		System.out.println("WJ items " + profile.listItems + " texts " + GameHarness.shownTexts(window));
		calmevan.cc.utils.IUtils.HorizontialListView list = HudDriver.find(window, calmevan.cc.utils.IUtils.HorizontialListView.class);
		System.out.println("WJ list " + list + " " + (list == null ? "" : list.getChildCount() + " " + list.getWidth() + "x" + list.getHeight() + " adapter " + list.getAdapter().getCount()));
		System.out.println("WJ items " + Game.instance.getLevel().getPlayer().getImageName().items);
	}
}
