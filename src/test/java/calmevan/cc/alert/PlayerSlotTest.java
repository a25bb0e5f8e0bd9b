package calmevan.cc.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.level.MapHarness;
import calmevan.cc.objects.player.PlayerData;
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
	public void jobWithTooLittleEnergyOffersEnergyAndDoesNothing() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		player.setEnergy(4);
		long exp = player.getExp();
		TileCoord standing = new TileCoord(game.getLevel().getPlayer().getArea().position);

		MapHarness.workAtCrate(game);

		assertNotNull(GameHarness.waitForWindow(NotEnoughEnergyHud.class));
		GameHarness.runUntil(() -> false, 2000);
		assertEquals(4, player.getEnergy());
		assertEquals(exp, player.getExp());
		assertEquals(0, player.getAlert());
		assertTrue("the player stays where he stands", standing.sameAs(game.getLevel().getPlayer().getArea().position));
	}
}
