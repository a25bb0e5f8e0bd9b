/*
 * Gives the player item 109 and opens the profile, which must start on the Stats tab with three
 * stat items and a "Dock gang" entry. It then switches tabs: Inventory with its Items sub-tab must
 * list the item by its translated name, and the Sex tab must show "Female". Each switch is a tap
 * on a tab's button followed by a short idle, so the new content is laid out before texts are
 * searched.
 */
package calmevan.cc.huds.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.stats.InfoSection;
import calmevan.cc.utils.stats.ShopCategory;

@RunWith(RobolectricTestRunner.class)
public class ProfileHudTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void profileOpensOnStatsAndItsInventoryListsAnOwnedItem() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		// a hook the player owns (the longshoreman's drop)
		Game.instance.getLevel().getPlayer().getItemManager().addItem(109, 1);

		HudDriver.tapProfileButton();
		ProfileHud profile = HudDriver.shownWindow(ProfileHud.class);
		GameHarness.idle(200);
		View window = profile.getWindow().getDecorView();

		assertEquals(InfoSection.Stats, profile.currentTab);
		// Exactly three stat items are expected for a returning player.
		assertEquals(3, profile.statItems.size());
		assertNotNull(GameHarness.findText(window, "Dock gang"));

		// The root Inventory tab is tapped first, then the Items tab of the inner tab container.
		HudDriver.tap(profile.rootContainer.getTabs().get(InfoSection.Inventory).button);
		HudDriver.tap(profile.tabContainer.getTabs().get(ShopCategory.Items).button);
		GameHarness.idle(200);

		assertEquals(InfoSection.Inventory, profile.currentTab);
		// The owned item is found by the translation of its name key, built from id 109.
		assertNotNull(GameHarness.findText(window, LocaleManager.translate("art_109_name")));

		// the Character tab: the two pictures in their frames
		HudDriver.tap(profile.rootContainer.getTabs().get(InfoSection.Sex).button);
		GameHarness.idle(200);
		assertEquals(InfoSection.Sex, profile.currentTab);
		assertNotNull(GameHarness.findText(window, "Female"));
	}
}
