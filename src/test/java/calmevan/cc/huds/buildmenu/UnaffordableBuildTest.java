/*
 * Sets the player's gold to 50, below the garage's price of 100, and taps the build cell. The test
 * checks that no drag target appears, the map is not zoomed for placing, gold is untouched, no
 * ContractSprite is on the level, and a message with the bank invitation is shown.
 */
package calmevan.cc.huds.buildmenu;

import calmevan.cc.game.GameHarness;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;

/**
 * Building a building the player cannot afford.
 * The garage: money1 100, demolished for 5, contract 1 of 60 s with a profit of 50 money and exp 5 (the game data).
 */
@RunWith(RobolectricTestRunner.class)
public class UnaffordableBuildTest {

	@Test
	public void aBuildingThePlayerCannotAffordIsNotBuilt() throws Exception {
		PlayerData player = HomeSteps.goHome();
		// Adding the difference sets the balance to exactly 50 whatever goHome left: 1200 gold
		// gets -1150.
		player.addGold(50 - player.getGold());

		HomeSteps.tapBuildCell();

		assertNull(Game.instance.getDragTarget());
		assertFalse(HudManager.isZoomed());
		assertEquals(50L, player.getGold());
		// Every object on the level is checked, which catches a garage placed without becoming the
		// drag target.
		for (Object object : Game.instance.getLevel().getObjectManager().getObjects()) {
			assertFalse(object instanceof ContractSprite);
		}
		MessageDialog message = HudDriver.shownWindow(MessageDialog.class);
		assertNotNull(GameHarness.findText(message.getWindow().getDecorView(), LocaleManager.translate("BankInvite")));
	}
}
