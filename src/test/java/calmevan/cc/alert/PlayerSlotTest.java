/*
 * Checks jobs at the crate for a player past the tutorial, driven through MapHarness and
 * HudDriver: what a job does to energy, experience and alert, the refusal and energy offer when
 * energy is short, and where a dropped energy item starts. Each test starts its own game, and
 * leaveTheGame closes it.
 */
package calmevan.cc.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.buildmenu.HomeSteps;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.level.MapHarness;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.TileCoord;

@RunWith(RobolectricTestRunner.class)
public class PlayerSlotTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void jobWithEnoughEnergySpendsItAndPaysTheSlotsData() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		// Read after the daily gift, so the job's change is the only one measured.
		long energy = player.getEnergy();
		long exp = player.getExp();
		long alert = player.getAlert();

		MapHarness.workAtCrate(game);

		// jobs/area110.amf, slot 5: energy 5, exp 3, alert 1
		assertTrue("the job is done; the player stands at " + game.getLevel().getPlayer().getArea().position,
				GameHarness.runUntil(() -> player.getExp() != exp, 10000));
		assertEquals(energy - 5, player.getEnergy());
		assertEquals(exp + 3, player.getExp());
		assertEquals(alert + 1, player.getAlert());
	}

	@Test
	public void jobWithTooLittleEnergyDoesNothingAndOffersEnergyForThePriceShown() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		// One short of the job's energy cost of 5, so the job must be refused.
		player.setEnergy(4);
		long exp = player.getExp();
		TileCoord standing = new TileCoord(game.getLevel().getPlayer().getArea().position);

		MapHarness.workAtCrate(game);

		NotEnoughEnergyHud offer = GameHarness.waitForWindow(NotEnoughEnergyHud.class);
		// The extra wait gives a refused job time to show any change before the checks.
		GameHarness.runUntil(() -> false, 2000);
		assertEquals(4, player.getEnergy());
		assertEquals(exp, player.getExp());
		assertEquals(0, player.getAlert());
		assertTrue("the player stays where he stands", standing.sameAs(game.getLevel().getPlayer().getArea().position));

		// the energy drink, for the 3 gold shown
		long coins = player.getCoins();
		View window = offer.getWindow().getDecorView();
		assertTrue(GameHarness.shownTexts(window).contains("3"));
		HorizontialListView list = HudDriver.find(window, HorizontialListView.class);
		View drink = list.getItemView(0);
		// The tap goes to the list at the item's centre, in the list's coordinates, instead of to
		// the item view.
		HomeSteps.tap(list, drink.getLeft() + drink.getWidth() / 2, drink.getTop() + drink.getHeight() / 2);
		GameHarness.idle(500);
		assertEquals(coins - 3, player.getCoins());
		// 4 plus the drink's 10 gives 14, for 3 coins.
		assertEquals(14, player.getEnergy());
	}

	@Test
	public void energyAJobDropsLiesByThePlayer() throws Exception {
		controller = MapHarness.startPastTutorial();
		// a job drops energy 61 times in 100 at the player's level: a few goes, each in a new game
		for (int go = 0; go < 6 && energyDrop() == null; go++) {
			if (go > 0) {
				controller = MapHarness.restart(controller);
			}
			HudDriver.takeDailyGift();
			PlayerData player = controller.get().getLevel().getPlayer().appearance;
			// Enough energy for the one job of cost 5 done in each go.
			player.setEnergy(10);
			long exp = player.getExp();
			MapHarness.workAtCrate(controller.get());
			assertTrue(GameHarness.runUntil(() -> player.getExp() != exp, 10000));
		}

		Point origin = energyDrop();
		// The drop's starting point is compared with the player's body position truncated to int.
		assertEquals((int) controller.get().getLevel().getPlayer().getBody().getX(), origin.x);
		assertEquals((int) controller.get().getLevel().getPlayer().getBody().getY(), origin.y);
	}

	/** Where the energy drop on the map started, or null. */
	private static Point energyDrop() throws ReflectiveOperationException {
		// spec and origin are private to DropItem, so they are read by reflection, and the list's
		// monitor is held while iterating.
		Field spec = DropItem.class.getDeclaredField("spec");
		Field origin = DropItem.class.getDeclaredField("origin");
		spec.setAccessible(true);
		origin.setAccessible(true);
		synchronized (DropItem.allDrops) {
			for (DropItem drop : DropItem.allDrops) {
				if ("user_energy".equals(spec.get(drop))) {
					return (Point) origin.get(drop);
				}
			}
		}
		return null;
	}
}
