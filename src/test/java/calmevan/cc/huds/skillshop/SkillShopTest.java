/*
 * Buys the cheapest pack of the thief skill. Learn on the profile's Stats tab takes the player to
 * level 57 and its skill shop, whose rows must show skills by their display names. Clicking the
 * first row of the first skill must lower coins by StatType.THIEF's price at index 0 and raise the
 * mastery by its value at the same index.
 */
package calmevan.cc.huds.skillshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.profile.ProfileHud;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.stats.StatType;
import calmevan.game.huds.objects.primitive.PImageButton;

@RunWith(RobolectricTestRunner.class)
public class SkillShopTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void aSkillPointBoughtRaisesThatSkillAndTakesTheCoins() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// Coins and mastery are read before the shop opens, so the checks measure only the
		// purchase.
		long coins = player.getCoins();
		int skill = player.getMastery(StatType.THIEF);

		// Profile, its Stats tab, Learn on the first skill: the trainer (object 14) of the gym (area 57)
		HudDriver.tapProfileButton();
		ProfileHud profile = HudDriver.shownWindow(ProfileHud.class);
		GameHarness.idle(200);
		// Learn is found by its translated label; the image button under its parent is the part
		// that takes the tap.
		View learn = (View) GameHarness.findText(profile.getWindow().getDecorView(), LocaleManager.translate("learn")).getParent();
		HudDriver.tap(HudDriver.find(learn, PImageButton.class));
		// The tap must have moved the player to level 57, the gym.
		assertTrue(HudDriver.inLevel(57));
		SkillShop shop = HudDriver.shownWindow(SkillShop.class);
		GameHarness.idle(500);
		// the skills by name, not by key
		String texts = GameHarness.shownTexts(shop.skillList).toString();
		assertTrue(texts, texts.contains("Skill \"Thief\""));
		// the first row, the cheapest pack of the first skill
		View row = ((ViewGroup) shop.skillList.getChildAt(0)).getChildAt(0);
		// The row's tag 0 is the pack index passed to getPrice and getValue below.
		assertEquals(0, row.getTag());
		row.performClick();
		GameHarness.idle(500);

		assertEquals(coins - (long) StatType.THIEF.getPrice(0), player.getCoins());
		assertEquals(skill + StatType.THIEF.getValue(0), player.getMastery(StatType.THIEF));
	}
}
