/*
 * Checks that buying a tattoo in the parlour raises the player's reputation of that tattoo's type
 * by the artifact's gain and takes its money price. The player starts as a returning player,
 * reaches the parlour through a quest task's advisor button, and taps the first cell of the shop's
 * list with hand-built touch events. Reputation and gold are read before the walk and compared
 * after the purchase.
 */
package calmevan.cc.huds.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.stats.TattooType;

@RunWith(RobolectricTestRunner.class)
public class TattooShopTest {

	@After
	public void quit() {
		// Runs after every test, so the next test starts without the game this one left open.
		HudDriver.quit();
	}

	@Test
	public void aTattooBoughtRaisesItsReputation() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// the dock gang's anchor tattoo (data: type 1, money1 200, reputation +1)
		Artifact anchor = ArtifactRegistry.getArtifacts().get(201);
		// Read before any tap, so the later comparison measures only the purchase.
		int reputation = player.getReputation(TattooType.fromTypeId(1));
		long gold = player.getGold();

		// quest 212's second task is in the gang yard (area 3), which asks for the dock gang's
		// reputation: the advisor lists it, and his button walks the player to the tattoo parlour
		HudDriver.tapTask("212", "quest_212_task2");
		// Waits up to 5 seconds for the advisor's button text to appear on screen.
		GameHarness.runUntil(() -> GameHarness.findText(Game.instance.getWindow().getDecorView(), LocaleManager.translate("MoveToTattoo")) != null, 5000);
		// The requirement line shows the player has none of this reputation yet.
		assertNotNull(GameHarness.findText(Game.instance.getWindow().getDecorView(), "You need: 1 (you have 0)"));
		GameHarness.tapHolder(GameHarness.findText(Game.instance.getWindow().getDecorView(), LocaleManager.translate("MoveToTattoo")));
		// The tap walks the player across the map, hence the longer 20 second wait for the shop
		// dialog.
		GameHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TattooShop, 20000);
		TattooShop shop = HudDriver.shownWindow(TattooShop.class);
		GameHarness.idle(500);
		assertTrue(GameHarness.shownTexts(shop.getWindow().getDecorView()).contains(TattooType.fromTypeId(1).getLocalizedName()));
		HorizontialListView list = HudDriver.find(shop.pageLayer, HorizontialListView.class);
		View cell = list.getItemView(0);
		long t = SystemClock.uptimeMillis();
		// Centre of the cell in the list's coordinates; the int halves round down, e.g. left 0 and
		// width 121 give x 60.
		float x = cell.getLeft() + cell.getWidth() / 2, y = cell.getTop() + cell.getHeight() / 2;
		// Down and up at the same point, 50 ms apart, are dispatched to the list itself as a tap
		// on cell 0.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Gives the purchase time to take effect before the checks.
		GameHarness.idle(1000);

		assertEquals(reputation + anchor.repGain, player.getReputation(TattooType.fromTypeId(1)));
		// Pins the gain to 1, so the first check expects exactly the old reputation plus 1.
		assertEquals(1, anchor.repGain);
		assertEquals(gold - anchor.priceMoney1, player.getGold());
	}
}
