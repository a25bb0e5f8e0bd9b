/*
 * Builds the garage, opens its info window, taps the demolish footer button and confirms the
 * dialog. It then checks that gold fell by the demolish price, the garage left the level's objects
 * and the info window closed. Gold is read after build(), so the building's own price is already
 * paid and only the demolish charge shows in the difference.
 */
package calmevan.cc.huds.buildmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elravo.crimestory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;
import calmevan.game.huds.objects.primitive.PFooterButton;

/**
 * Demolishing a built building from its info window.
 * The garage: money1 100, demolished for 5, contract 1 of 60 s with a profit of 50 money and exp 5 (the game data).
 */
@RunWith(RobolectricTestRunner.class)
public class DemolishTest {

	@Test
	public void demolishingRefundsWhatTheCodeSays() throws Exception {
		PlayerData player = HomeSteps.goHome();
		ContractSprite garage = HomeSteps.build();
		long gold = player.getGold();

		HomeSteps.tapOnMap(garage);
		BuildingInfoHud info = HudDriver.shownWindow(BuildingInfoHud.class);
		// The button is found by its translated DemolishFor label, walked up to the enclosing
		// PFooterButton, whose getButton() is what takes the tap.
		PFooterButton demolish = HomeSteps.ancestor(GameHarness.findText(info.getWindow().getDecorView(), LocaleManager.translate("DemolishFor")), PFooterButton.class);
		HudDriver.tap(demolish.getButton());
		MessageDialog confirm = HudDriver.shownWindow(MessageDialog.class);
		HudDriver.tap(confirm.getWindow().getDecorView().findViewById(R.id.ok_button));
		// Half a second of game time lets the confirmed demolish and the window's dismissal run
		// before the checks.
		GameHarness.idle(500);

		// the demolish price shown: the garage's delmoney
		assertEquals(gold - 5, player.getGold());
		assertFalse(Game.instance.getLevel().getObjectManager().getObjects().contains(garage));
		assertFalse(info.isShowing());
	}
}
