package calmevan.cc.huds.skillshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.buildmenu.HomeSteps;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.stats.StatType;

@RunWith(RobolectricTestRunner.class)
public class SkillShopTest {

	@Test
	public void aSkillPointBoughtRaisesThatSkillAndTakesTheCoins() throws Exception {
		PlayerData player = HomeSteps.goHome();
		long coins = player.getCoins();
		int skill = player.getMastery(StatType.THIEF);

		// the trainer's action (object 14 of level 57): the shop opens on its first tab
		SkillShop.showDefault();
		SkillShop shop = HudDriver.shownWindow(SkillShop.class);
		GameHarness.idle(500);
		// the first row, the cheapest pack of the first skill
		View row = ((ViewGroup) shop.skillList.getChildAt(0)).getChildAt(0);
		assertEquals(0, row.getTag());
		row.performClick();
		GameHarness.idle(500);

		assertEquals(coins - (long) StatType.THIEF.getPrice(0), player.getCoins());
		assertEquals(skill + StatType.THIEF.getValue(0), player.getMastery(StatType.THIEF));
	}

	@Test
	public void skillRowsShowTheSkillsName() throws Exception {
		HomeSteps.goHome();
		SkillShop.showDefault();
		SkillShop shop = HudDriver.shownWindow(SkillShop.class);
		GameHarness.idle(500);
		String texts = GameHarness.shownTexts(shop.skillList).toString();
		assertTrue(texts, texts.contains(LocaleManager.translate("skill") + " \"Thief\""));
	}
}
