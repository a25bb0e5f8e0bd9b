package calmevan.cc.huds.buildmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;

/**
 * Building a building the player can afford, from the home's build menu.
 * The garage: money1 100, contract 1 of 60 s paying money1 10 and exp 5 (the game data).
 */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void buildingAnAffordableBuildingTakesItsPriceAndPutsItOnTheMap() throws Exception {
		PlayerData player = HomeSteps.goHome();
		long gold = player.getGold();

		ContractSprite garage = HomeSteps.build();

		assertEquals(gold - garage.getCostMoney(), player.getGold());
		assertEquals(100, garage.getCostMoney());
		assertTrue(Game.instance.getLevel().getObjectManager().getObjects().contains(garage));
		assertEquals(HomeSteps.FREE_TILE.x, garage.getArea().position.x);
		assertEquals(2, Game.instance.getLevel().tiles[HomeSteps.FREE_TILE.x][HomeSteps.FREE_TILE.y].tileType);
		assertNull(Game.instance.getDragTarget());
	}
}
