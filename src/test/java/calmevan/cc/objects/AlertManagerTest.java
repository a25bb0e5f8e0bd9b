/*
 * Drives the alert level across its stages and checks who comes after the player. Object 4000
 * comes once the alert reaches 50, and object 4001 comes past 75 with 4000 removed. A pursuit
 * comes at 100, and buying a badge sends them away. Each test launches past the tutorial (some
 * with the alert and its stages already saved) and raises the alert by one point with the crate's
 * job or a robbery. It then waits on the level's id map. The controller field lets one @After
 * close whatever game the test started.
 */
package calmevan.cc.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.alert.AlertDialog;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dialogs.BadgeWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.level.MapHarness;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.stats.StatType;

@RunWith(RobolectricTestRunner.class)
public class AlertManagerTest {
	/**
	 * Null until a test starts the game, and close does nothing then.
	 */
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void jobRaisingTheAlertTo50BringsThePolice() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		// One point short of 50, so a single job or robbery crosses it.
		player.setAlert(49);
		assertNull(game.getLevel().getObjectsById().get(4000));

		// the crate's job raises the alert by 1
		MapHarness.workAtCrate(game);

		assertTrue("the police come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 10000));
		assertEquals(50, player.getAlert());
		Npc police = game.getLevel().getObjectsById().get(4000);
		// Checks the object manager as well as the id map, so the arrival is really on the map.
		assertTrue("on the map", game.getLevel().getObjectManager().getObjects().contains(police));
	}

	@Test
	public void robbingPast50BringsThePolice() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		player.setAlert(49);

		// robbing the longshoreman raises the alert by 1
		rob(game);

		// A longer wait than the job test, since the robbery first walks the player to the NPC.
		assertTrue("the police come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 15000));
		assertEquals(50, player.getAlert());
		// slot 1000: a fight with 8 health
		assertEquals(8, game.getLevel().getObjectsById().get(4000).getCurrentValue());
	}

	@Test
	public void robbingPast75SendsThePoliceAwayAndBringsTheFbi() {
		// Stages 25 and 50 are saved as done and 75 is not, so one robbery from 74 reaches it.
		controller = MapHarness.startWithAlert(74, true, true, false, false);
		Game game = controller.get();
		HudDriver.takeDailyGift();
		assertTrue("the police are back", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 5000));

		rob(game);

		assertTrue("the FBI come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4001) != null, 15000));
		// The arrival of 4001 removes 4000.
		assertNull(game.getLevel().getObjectsById().get(4000));
		// slot 1001: 12 health
		assertEquals(12, game.getLevel().getObjectsById().get(4001).getCurrentValue());
	}

	@Test
	public void payOffAt50BuysThePoliceBadgeWhichSendsThemAwayAndDropsItsPrizeByThePlayer() throws Exception {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		player.setAlert(49);
		MapHarness.workAtCrate(game);
		// the crate's prize (20) is picked up first
		long gold = player.getGold() + 20;
		assertTrue(GameHarness.runUntil(() -> player.getGold() == gold && DropItem.allDrops.isEmpty(), 30000));

		// the window asks 2 gold: too little first
		player.addCoins(1 - (int) player.getCoins());
		AlertDialog alert = GameHarness.waitForWindow(AlertDialog.class);
		assertTrue(GameHarness.shownTexts(alert.getWindow().getDecorView())
				.contains(LocaleManager.translate("AlertPoliceMessageCost").replace("@?", "2")));
		GameHarness.tapHolder(GameHarness.findText(alert.getWindow().getDecorView(), LocaleManager.translate("buyOff")));
		BadgeWindow badge = GameHarness.waitForWindow(BadgeWindow.class);
		assertTrue(GameHarness.shownTexts(badge.getWindow().getDecorView()).containsAll(List.of("Police badge", "2")));
		GameHarness.tapHolder(GameHarness.findText(badge.getWindow().getDecorView(), LocaleManager.translate("BuyFor")));
		MessageDialog notEnough = GameHarness.waitForWindow(MessageDialog.class);
		assertTrue(GameHarness.shownTexts(notEnough.getWindow().getDecorView()).toString().contains(LocaleManager.translate("NotEnoughMoney2")));
		notEnough.dismiss();
		// The failed purchase takes nothing, and 4000 stays.
		assertEquals(1, player.getCoins());
		assertNotNull(game.getLevel().getObjectsById().get(4000));

		// talking to the police offers the badge again
		player.addCoins(1);
		GameHarness.tap(HudDriver.tapNpc(4000).getThirdHintView());
		badge = GameHarness.waitForWindow(BadgeWindow.class);
		GameHarness.tapHolder(GameHarness.findText(badge.getWindow().getDecorView(), LocaleManager.translate("BuyFor")));

		assertEquals(0, player.getCoins());
		assertEquals(0, game.getLevel().getPlayer().getItemManager().getItemCount(816));
		assertNull("the police leave", game.getLevel().getObjectsById().get(4000));
		GameHarness.waitForWindow(AlertDialog.class);
		Field origin = DropItem.class.getDeclaredField("origin");
		origin.setAccessible(true);
		// The private origin of the first drop must equal the player's body position cut to ints,
		// so the prize falls by the player.
		assertEquals(new Point((int) game.getLevel().getPlayer().getBody().getX(), (int) game.getLevel().getPlayer().getBody().getY()),
				origin.get(DropItem.allDrops.get(0)));
		// slot 1000's prize: 20 money
		assertTrue(GameHarness.runUntil(() -> player.getGold() == gold + 20, 30000));
		// the talk's end (5 s after the tap) does not bring them back
		GameHarness.idle(10000);
		assertFalse("they stay away", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 1000));
	}

	@Test
	public void talkAt100BuysTheSwatBadgeWhichSendsThemAwayForGood() {
		controller = MapHarness.startWithAlert(100, true, true, true, true);
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		// Sets coins to 12; 2 are left after the purchase, so this badge takes 10.
		player.addCoins(12 - (int) player.getCoins());
		assertTrue("the SWAT come", GameHarness.runUntil(() -> AlertManager.getPursuit() != null, 5000));
		// getClass() == matches only objects whose class is exactly CharacterObject, not any
		// subclass.
		CharacterObject swat = (CharacterObject) game.getLevel().getObjectManager().getObjects().stream()
				.filter(o -> o.getClass() == CharacterObject.class).findFirst().get();
		MapHarness.tapScene(game, swat.getBody().getX() + swat.getBody().getWidth() / 2, swat.getBody().getY() + swat.getBody().getHeight() / 2);
		assertTrue("the box above him opens", GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null
				&& FightManager.getInstance().getTargetInfo().getThirdHintView().isShown(), 15000));
		// Kept so the check after the new arrivals can tell the one bought off from the new ones.
		Object talkedTo = FightManager.getInstance().getTarget();
		GameHarness.tap(FightManager.getInstance().getTargetInfo().getThirdHintView());
		BadgeWindow badge = GameHarness.waitForWindow(BadgeWindow.class);
		GameHarness.tapHolder(GameHarness.findText(badge.getWindow().getDecorView(), LocaleManager.translate("BuyFor")));

		assertEquals(2, player.getCoins());
		assertNull("the SWAT leave", AlertManager.getPursuit());
		// Closing the alert window lets the crate tap reach the map.
		GameHarness.pressBack(GameHarness.waitForWindow(AlertDialog.class).getWindow());
		// a job at once brings new SWAT before the talk's end (5 s after the tap)
		MapHarness.workAtCrate(game);
		assertTrue("new SWAT come", GameHarness.runUntil(() -> AlertManager.getPursuit() != null, 5000));
		GameHarness.idle(10000);
		assertFalse("the one talked to stays away", GameHarness.runUntil(() -> game.getLevel().getObjectManager().getObjects().contains(talkedTo), 1000));
		assertTrue("the new ones are on the map", game.getLevel().getObjectManager().getObjects().stream()
				.anyMatch(o -> o.getClass() == CharacterObject.class));
	}

	@Test
	public void theTutorialsPayOffAfterTheFirstPoliceOpensTheBadge() {
		ActivityController<Game> first = GameHarness.start();
		// the tutorial's police step is still ahead
		first.get().getLevel().getPlayer().appearance.setTutorialStep(9);
		// Level 2 as startPastTutorial sets it; the restart then saves and reloads this step 9
		// player.
		first.get().getLevel().getPlayer().appearance.setLevel(2);
		controller = MapHarness.restart(first);
		Game game = controller.get();
		HudDriver.takeDailyGift();
		game.getLevel().getPlayer().appearance.setAlert(49);
		MapHarness.workAtCrate(game);
		AlertDialog alert = GameHarness.waitForWindow(AlertDialog.class);
		// Closing the alert instead of buying leaves the buyOff text to appear on the main screen.
		GameHarness.tapHolder(GameHarness.findText(alert.getWindow().getDecorView(), LocaleManager.translate("Close")));

		View screen = game.getWindow().getDecorView();
		assertTrue(GameHarness.runUntil(() -> GameHarness.findText(screen, LocaleManager.translate("buyOff")) != null, 5000));
		GameHarness.tapHolder(GameHarness.findText(screen, LocaleManager.translate("buyOff")));
		GameHarness.waitForWindow(BadgeWindow.class);
	}

	/** Taps the longshoreman on the map, then Rob in the box that opens above him. */
	private static void rob(Game game) {
		// the rob asks for 1 of the thief skill
		game.getLevel().getPlayer().appearance.addMastery(StatType.THIEF, 1);
		// The longshoreman at id 83, tapped at the middle of his body.
		Npc npc = game.getLevel().getObjectsById().get(83);
		MapHarness.tapScene(game, npc.getBody().getX() + npc.getBody().getWidth() / 2,
				npc.getBody().getY() + npc.getBody().getHeight() / 2);
		// 15 s covers the walk to him before his box shows the rob hint.
		assertTrue("the box above him opens", GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null
				&& FightManager.getInstance().getTargetInfo().getHintView().isShown(), 15000));
		HudDriver.tap(FightManager.getInstance().getTargetInfo().getHintView());
	}
}
