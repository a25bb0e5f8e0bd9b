/*
 * Exercises the fight flow end to end on a running Game. A tap on the map is turned from scene to
 * screen coordinates, the target box's Fight button opens the fight window, and each hit is a
 * click on the ammo slot followed by enough idle time for it to land. Tests assert the target's
 * health (getCurrentValue), the player's energy, gold and item counts, and which dialog shows
 * instead when energy or ammo is lacking. The hud FightManager holds the target box and window,
 * and the fighting FightManager tells whether a fight is active and equips items.
 */
package calmevan.cc.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.alert.AlertDialog;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dialogs.AmmoDialog;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.market.MarketWindowTest;
import calmevan.cc.level.MapHarness;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.offer.MarketManager;

/**
 * Fights on the docks' thug (NPC 80, 5 health), and on the police and SWAT the alert brings, from
 * the player's taps: the target on the map, Fight in the box above him, then the fight window's
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class FightTest {

	/**
	 * Set by each test's start so quit can finish it; game, thug and player are read from the
	 * level once the start has run.
	 */
	private ActivityController<Game> controller;
	private Game game;
	private Npc thug;
	private PlayerData player;

	/** A player past the intro on the docks. */
	private void startOnTheDocks() {
		// The returning player is past the intro, and the daily gift, which would cover the map,
		// is taken before any tap.
		controller = HudDriver.returningPlayer();
		game = controller.get();
		HudDriver.takeDailyGift();
		thug = game.getLevel().getObjectsById().get(80);
		player = game.getLevel().getPlayer().appearance;
	}

	@After
	public void quit() {
		if (controller != null) {
			GameHarness.finish(controller);
		}
	}

	private static void touch(View view, float x, float y) {
		// Both events carry the same down time and the up comes 50 ms later, a short tap at (x, y)
		// in the view's own pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the thug on the map, then Fight in the box that opens above him. */
	private FightWindow fightTheThug() {
		return fight(thug);
	}

	/** Taps the target on the map, then Fight in the box that opens above him. */
	private FightWindow fight(GameObject target) {
		View map = game.mRenderSurfaceView;
		// The target's centre in scene units; the next line maps it into the surface view by the
		// camera's offset and its scale to the view. For example, camera minX 0 and width 800 on a
		// 1600-pixel view put x = 400 at pixel 800.
		float x = target.getBody().getX() + target.getBody().getWidth() / 2;
		float y = target.getBody().getY() + target.getBody().getHeight() / 2;
		touch(map, (x - game.getCamera().getMinX()) * map.getWidth() / game.getCamera().getWidth(),
				(y - game.getCamera().getMinY()) * map.getHeight() / game.getCamera().getHeight());
		// Waits up to 15 s for both the box and its button to be shown, since a box that exists
		// but is hidden takes no tap.
		assertTrue("the box above him opens", GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null
				&& FightManager.getInstance().getTargetInfo().fightButton.isShown(), 15000));
		// (1, 1) is in the button's own coordinates, just inside its corner.
		touch(FightManager.getInstance().getTargetInfo().fightButton, 1, 1);
		assertTrue("the fight window opens", GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() != null
				&& FightManager.getInstance().getFightWindow().getRootView().isShown(), 10000));
		// Tests keep this window after the fight ends, to check that its root was detached.
		return FightManager.getInstance().getFightWindow();
	}

	/**
	 * Fires with whatever the current slot holds by clicking the parent of the ammo button, the
	 * view that takes the click.
	 */
	private static void hit(FightWindow window) {
		((View) window.getSlotHelper().getAmmoButtons().getButton().getParent()).performClick();
		// the punch plays, then the hit lands; the button takes one tap a second
		GameHarness.idle(1100);
	}

	@Test
	public void fightOnTheThugOpensTheFightWindow() {
		startOnTheDocks();
		FightWindow window = fightTheThug();

		// The fighting FightManager reports the fight as on, while the hud FightManager holds the
		// chosen target.
		assertTrue(calmevan.cc.fighting.FightManager.getInstance().isActive());
		assertSame(thug, FightManager.getInstance().getTarget());
		// The labels are looked up in the current language; "5" is the thug's full health.
		assertTrue(GameHarness.shownTexts(window.getRootView()).containsAll(java.util.List.of(
				LocaleManager.translate("WeaponFight"), LocaleManager.translate("retreatbutton"), "5")));
	}

	@Test
	public void hitLowersTheThugsHealthAndThePlayersEnergy() {
		startOnTheDocks();
		FightWindow window = fightTheThug();
		// Energy is read after the window opens, so only the hit's cost is measured.
		long energy = player.getEnergy();

		hit(window);

		// bare hands: the attack skill (3) against 5 health, for the thug's energy price (4)
		assertEquals(2, thug.getCurrentValue());
		assertEquals(energy - 4, player.getEnergy());
		// The window redraws the new health, 5 − 3 = 2.
		assertTrue(GameHarness.shownTexts(window.getRootView()).contains("2"));
	}

	@Test
	public void hitWithAnEmptyPistolOpensTheAmmoDialog() throws Exception {
		startOnTheDocks();
		// the pistol sits in the first weapon slot, with no shots left
		calmevan.cc.fighting.FightManager.getInstance().equipAt(101, null);
		assertEquals(0, game.getLevel().getPlayer().getItemManager().getItemCount(101));
		// The window opens after the equip, so its slot 1 holds the empty pistol.
		FightWindow window = fightTheThug();
		long energy = player.getEnergy();
		((WeaponBoxView) window.getSlots().get(1)).getSlotView().performClick();

		hit(window);

		// No shot was fired: the ammo dialog is the latest and shows, health stays at 5 and no
		// energy is spent.
		assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof AmmoDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, thug.getCurrentValue());
		assertEquals(energy, player.getEnergy());
	}

	@Test
	public void killingTheThugPaysHisRewardAndClosesTheFight() {
		startOnTheDocks();
		// the thug's drops are paid from level 2 on
		player.setLevel(2);
		// Gold is read before the fight, so the 20 checked later is the drop alone.
		long gold = player.getGold();
		FightWindow window = fightTheThug();

		// Two hits of 3 take 5 health to 0; the value stops at 0 rather than going below it.
		hit(window);
		hit(window);

		assertEquals(0, thug.getCurrentValue());
		// A kill ends the fight by itself, with no retreat tap, and the window is dropped.
		assertFalse(calmevan.cc.fighting.FightManager.getInstance().isActive());
		assertNull(FightManager.getInstance().getFightWindow());
		// the dropped money flies to the player
		assertTrue(GameHarness.runUntil(() -> player.getGold() == gold + 20, 30000));
		assertNull(window.getRootView().getParent());
	}

	@Test
	public void retreatEndsTheFightWithTheThugAlive() {
		startOnTheDocks();
		FightWindow window = fightTheThug();
		// One hit first, so the retreat leaves the thug at 2, not at full health.
		hit(window);

		((View) GameHarness.findText(window.getRootView(), LocaleManager.translate("retreatbutton")).getParent()).performClick();
		// A second for the window to close before its state is checked.
		GameHarness.idle(1000);

		assertFalse(calmevan.cc.fighting.FightManager.getInstance().isActive());
		assertNull(FightManager.getInstance().getFightWindow());
		assertNull(window.getRootView().getParent());
		// Retreat leaves the thug hurt, still active and the same object under id 80 on the level.
		assertEquals(2, thug.getCurrentValue());
		assertTrue(thug.isActive());
		assertSame(thug, game.getLevel().getObjectsById().get(80));
	}

	@Test
	public void hitWithTheLoadedPistolSpendsAShotAndAddsItsPower() throws Exception {
		startOnTheDocks();
		calmevan.cc.fighting.FightManager.getInstance().equipAt(101, null);
		// Ten shots of item 101; one hit should spend exactly one.
		game.getLevel().getPlayer().getItemManager().addItem(101, 10);
		FightWindow window = fightTheThug();
		((WeaponBoxView) window.getSlots().get(1)).getSlotView().performClick();

		hit(window);

		// attack skill 3 plus the pistol's 5 is more than the thug's 5 health
		assertEquals(0, thug.getCurrentValue());
		assertEquals(9, game.getLevel().getPlayer().getItemManager().getItemCount(101));
	}

	@Test
	public void aPistolBoughtInTheFightShopIsChargedOnceAndFiresFromItsSlot() {
		startOnTheDocks();
		// Gold is set to exactly 500 whatever the gift paid, so the pistol's price shows as 500 −
		// 400 = 100.
		player.addGold(500 - player.getGold());
		// MarketManager's state is reset before the shop opens, so the weapon list starts the way
		// the index taps expect.
		MarketManager.reset();
		FightWindow window = fightTheThug();
		// the empty slot opens the shop
		((WeaponSlotView) window.getSlots().get(1)).getView().performClick();
		MarketWindow shop = GameHarness.waitForWindow(MarketWindow.class);

		MarketWindowTest.tapWeapon(shop, 0);
		// Buying the pistol adds its 10 shots of item 101.
		assertEquals(400, player.getGold());
		assertEquals(10, game.getLevel().getPlayer().getItemManager().getItemCount(101));
		// bought: the second tap sets it in the slot
		MarketWindowTest.tapWeapon(shop, 0);
		// The second tap charges nothing; it only puts the pistol where the fighting FightManager
		// finds it.
		assertEquals(400, player.getGold());
		assertNotNull(calmevan.cc.fighting.FightManager.getInstance().findItem(101));
		hit(window);

		assertEquals(0, thug.getCurrentValue());
		// One shot for the kill: 10 becomes 9.
		assertEquals(9, game.getLevel().getPlayer().getItemManager().getItemCount(101));
	}

	@Test
	public void beatingThePoliceTheAlertBringsEndsTheAlert() {
		// The police who come appear on the level under id 4000.
		controller = MapHarness.startWithAlert(60, true, true, false, false);
		game = controller.get();
		HudDriver.takeDailyGift();
		assertTrue("the police come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 5000));
		Npc police = game.getLevel().getObjectsById().get(4000);
		FightWindow window = fight(police);

		hit(window);
		// slot 1000: 8 health, less the attack skill (3)
		assertEquals(5, police.getCurrentValue());
		hit(window);
		// Two more hits of 3: 5 → 2 → 0.
		hit(window);

		assertEquals(0, police.getCurrentValue());
		// Beating them shows an alert dialog with the AlertGotRidOf2 text, sets the alert to 0 and
		// removes id 4000 from the level.
		assertTrue(GameHarness.shownTexts(GameHarness.waitForWindow(AlertDialog.class).getWindow().getDecorView()).toString()
				.contains(LocaleManager.translate("AlertGotRidOf2")));
		assertEquals(0, game.getLevel().getPlayer().appearance.getAlert());
		assertNull(game.getLevel().getObjectsById().get(4000));
		// 11 s of play with the alert at 0; the police must not come back.
		GameHarness.idle(11000);
		assertNull("they stay away", game.getLevel().getObjectsById().get(4000));
	}

	@Test
	public void theSwatOfAFullAlertAreBeatenWithTheShotgunThatTheHintNames() {
		controller = MapHarness.startWithAlert(100, true, true, true, true);
		game = controller.get();
		HudDriver.takeDailyGift();
		player = game.getLevel().getPlayer().appearance;
		// Exactly 500 gold, so buying the 300 shotgun leaves 200.
		player.addGold(500 - player.getGold());
		assertTrue("the SWAT come", GameHarness.runUntil(() -> AlertManager.getPursuit() != null, 5000));
		// The class is compared exactly, so subclasses of CharacterObject such as other actors do
		// not match.
		CharacterObject swat = (CharacterObject) game.getLevel().getObjectManager().getObjects().stream()
				.filter(o -> o.getClass() == CharacterObject.class).findFirst().get();
		FightWindow window = fight(swat);
		// slot 1002: 15 health
		assertTrue(GameHarness.shownTexts(window.getRootView()).contains("15"));

		// bare hands do nothing: the hint names the weapon it takes
		hit(window);
		View screen = game.getWindow().getDecorView();
		// The hint is matched in English with its leading tab, not through LocaleManager.
		assertTrue(GameHarness.runUntil(() -> GameHarness.shownTexts(screen).contains("\tYou need a Shotgun or a stronger weapon for this fight."), 5000));
		GameHarness.tapHolder(GameHarness.findText(screen, LocaleManager.translate("GoToMarket")));
		MarketWindow shop = GameHarness.waitForWindow(MarketWindow.class);
		// the shotgun (300) comes after the pistol
		MarketWindowTest.tapWeapon(shop, 1);
		// The second tap equips, as with the pistol, and charges nothing more: 500 − 300 = 200.
		MarketWindowTest.tapWeapon(shop, 1);
		assertEquals(200, player.getGold());
		// 15 − (3 + 10) = 2, which shows as the first two texts: the Health label, then the value.
		hit(window);

		// attack skill 3 plus the shotgun's 10
		assertEquals(java.util.List.of("Health", "2"), GameHarness.shownTexts(window.getRootView()).subList(0, 2));
		// A second hit of 13 finishes them, and the pursuit and the alert are cleared.
		hit(window);
		assertNull("the SWAT are beaten", AlertManager.getPursuit());
		assertEquals(0, player.getAlert());
	}

	@Test
	public void autoFightsOnUntilTheThugIsDown() {
		startOnTheDocks();
		FightWindow window = fightTheThug();
		// The baseline is taken first; here the reload slot's button turns on auto fight.
		long energy = player.getEnergy();

		((View) window.getSlotHelper().getReloadButtons().getButton().getParent()).performClick();

		// two punches of 3 without another tap
		assertTrue(GameHarness.runUntil(() -> thug.getCurrentValue() == 0, 10000));
		// Two punches at 4 energy each: 8 spent.
		assertEquals(energy - 2 * 4, player.getEnergy());
	}

	@Test
	public void hitWithoutEnoughEnergyOpensTheEnergyWindowInstead() {
		startOnTheDocks();
		// a punch at the thug costs 4
		player.spendEnergy((int) player.getEnergy() - 3);
		FightWindow window = fightTheThug();

		hit(window);

		// No punch happens: the energy window is the latest dialog, health stays at 5 and energy
		// at 3.
		assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof NotEnoughEnergyHud);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(5, thug.getCurrentValue());
		assertEquals(3, player.getEnergy());
	}
}
