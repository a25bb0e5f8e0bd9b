/*
 * Drives a contract from start to reward on a freshly built garage. The HomeSteps steps take the
 * player home and build the garage. Its info window then opens the contracts list, and a tap on
 * the first row starts a contract. The game timer runs until the building reports the contract
 * expired, and a second tap on the map collects the reward. The test checks that gold and
 * experience grew by the contract's figures and that the contract is gone from both the building
 * and BonusManager's active list.
 */
package calmevan.cc.huds.buildmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.elravo.crimestory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.BonusManager;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.game.huds.objects.primitive.PImageButton;

/**
 * A contract started on a built building (its info window, Contracts) and its reward.
 * The garage: money1 100, demolished for 5, contract 1 of 60 s with a profit of 50 money and exp 5 (the game data).
 */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {

	@Test
	public void aContractStartedOnTheBuildingPaysItsRewardAfterItsTime() throws Exception {
		PlayerData player = HomeSteps.goHome();
		ContractSprite garage = HomeSteps.build();
		// Index 1 of BonusManager.definitions is the contract the list's first row is expected to
		// start; the equality check after the tap ties the two together.
		BonusDefinition contract = BonusManager.definitions.get(1);

		HomeSteps.tapOnMap(garage);
		BuildingInfoHud info = HudDriver.shownWindow(BuildingInfoHud.class);
		// The Contracts label is found by its translated text and walked up to its footer button,
		// and the image button inside that button is what gets tapped.
		HudDriver.tap(HudDriver.find(HomeSteps.ancestor(GameHarness.findText(info.getWindow().getDecorView(), LocaleManager.translate("Contracts")), PFooterButton.class), PImageButton.class));
		ContractsHud contracts = HudDriver.shownWindow(ContractsHud.class);
		// Half a second of game time lets the list lay out, so getItemView(0) has real bounds for
		// the tap below.
		GameHarness.idle(500);
		View entry = contracts.contractList.getItemView(0);
		// nothing charges the start
		assertTrue(GameHarness.shownTexts(entry).containsAll(java.util.List.of(LocaleManager.translate("StartFor"), "0")));
		// The tap lands on the row's centre in the list's own coordinates; started is read right
		// after it, so the elapsed-time check later measures from the contract's start.
		HomeSteps.tap(contracts.contractList, entry.getLeft() + entry.getWidth() / 2, entry.getTop() + entry.getHeight() / 2);
		long started = SystemClock.uptimeMillis();
		GameHarness.idle(500);
		assertNotNull(garage.getBuildingDef());
		assertEquals(contract, garage.getBuildingDef().definition);
		// the info window shows the running contract, its rows' texts inside the rows
		HomeSteps.tapOnMap(garage);
		info = HudDriver.shownWindow(BuildingInfoHud.class);
		// A bottom above zero shows the row's text view was laid out inside the window, not left
		// at zero height.
		assertTrue(info.findViewById(R.id.item1).findViewById(R.id.text).getBottom() > 0);
		GameHarness.pressBack(info.getWindow());

		// the game timer counts the contract down a second a tick
		int seconds = 0;
		// The game is advanced a second at a time, stopping at expiry or at three times the
		// contract's duration, so a 60 s contract gets at most 180 rounds before the assertion
		// below fails; the short sleep lets real time pass as well.
		while (!garage.getBuildingDef().expired && seconds < 3 * contract.duration) {
			GameHarness.idle(1000);
			Thread.sleep(20);
			seconds++;
		}
		assertTrue(garage.getBuildingDef().expired);
		// Elapsed uptime must cover the whole duration in milliseconds: a 60 s contract needs at
		// least 60000.
		assertTrue(SystemClock.uptimeMillis() - started >= contract.duration * 1000);
		long gold = player.getGold();
		long exp = player.getExp();

		HomeSteps.tapOnMap(garage);
		// the reward drops fly out and are collected
		GameHarness.runUntil(() -> player.getGold() != gold && player.getExp() != exp, 30000);
		// the profit the contracts window shows
		assertEquals(gold + contract.getBonus(), player.getGold());
		assertEquals(exp + contract.getCost(), player.getExp());
		assertNull(garage.getBuildingDef());
		// The probe is a new TimedBonus built from the same definition and building key, and
		// contains compares it through equals.
		assertFalse(BonusManager.activeBonuses.contains(new calmevan.cc.land.TimedBonus(contract, garage.getKey())));
	}
}
