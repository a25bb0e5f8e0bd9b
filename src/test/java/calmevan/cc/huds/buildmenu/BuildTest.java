/*
 * Builds the garage on the home map through HomeSteps and checks the money, the map and the
 * upgrade from the building's info window. goHome returns the player, build places the garage on
 * HomeSteps.FREE_TILE, and tapOnMap opens its BuildingInfoHud.
 */
package calmevan.cc.huds.buildmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elravo.crimestory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.text.StrokeTextView;
import calmevan.game.huds.objects.primitive.PFooterButton;

/**
 * Building a building the player can afford, from the home's build menu.
 * The garage (the game data): level 1 for money1 100, a level 2 from player level 1 on.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void buildingAnAffordableBuildingTakesItsPriceAndPutsItOnTheMap() throws Exception {
		PlayerData player = HomeSteps.goHome();
		// Gold is read before building, so the quest and level-up pay are counted in the sum
		// below.
		long gold = player.getGold();

		ContractSprite garage = HomeSteps.build();

		// quest 383 (build a garage) is done too: it pays 150 and, with its exp, a level up's 200
		assertEquals(gold - garage.getCostMoney() + 150 + 200, player.getGold());
		assertEquals(100, garage.getCostMoney());
		assertTrue(Game.instance.getLevel().getObjectManager().getObjects().contains(garage));
		assertEquals(HomeSteps.FREE_TILE.x, garage.getArea().position.x);
		// The tile at FREE_TILE has tileType 2 once the garage stands on it.
		assertEquals(2, Game.instance.getLevel().tiles[HomeSteps.FREE_TILE.x][HomeSteps.FREE_TILE.y].tileType);
		// No building is left being dragged once it has been placed.
		assertNull(Game.instance.getDragTarget());
	}

	@Test
	public void theGarageIsUpgradedFromItsInfoWindowWhichOpensAtEachLevel() throws Exception {
		PlayerData player = HomeSteps.goHome();
		ContractSprite garage = HomeSteps.build();
		// Gold is read after the build, so only the upgrade's price is measured.
		long gold = player.getGold();

		HomeSteps.tapOnMap(garage);
		BuildingInfoHud info = HudDriver.shownWindow(BuildingInfoHud.class);
		// The button to tap is the nearest PFooterButton ancestor of the Upgrade text.
		HudDriver.tap(HomeSteps.ancestor(GameHarness.findText(info.getWindow().getDecorView(), LocaleManager.translate("Upgrade")), PFooterButton.class).getButton());

		// from level 1 the upgrade costs half the building's money price (getBuildTime)
		assertEquals(gold - 50, player.getGold());
		// getCount is the garage's level here: 1 becomes 2.
		assertEquals(2, garage.getCount());
		HomeSteps.tapOnMap(garage);
		info = HudDriver.shownWindow(BuildingInfoHud.class);
		// The reopened window shows the new level in its levelD text.
		assertEquals("2", ((StrokeTextView) info.findViewById(R.id.levelD)).getText().toString());
		// the top level offers no upgrade
		assertNull(GameHarness.findText(info.getWindow().getDecorView(), LocaleManager.translate("Upgrade")));
	}
}
