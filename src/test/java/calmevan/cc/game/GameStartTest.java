package calmevan.cc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.elravo.crimestory.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.cc.objects.player.PlayerData;
import calmevan.game.huds.objects.primitive.PFooterButton;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void newPlayerReachesPlayableMapWithHudAndSexChoice() {
		Game game = GameHarness.start().get();

		System.out.println("DBG8 clock=" + android.os.SystemClock.uptimeMillis() + " mp=" + org.robolectric.Shadows.shadowOf(game.mediaPlayer).getState() + " pos=" + org.robolectric.Shadows.shadowOf(game.mediaPlayer).getCurrentPositionRaw());
		assertFalse(Game.levelLoading);
		assertNull(Preloader.instance);
		PlayerData player = game.getLevel().getPlayer().appearance;
		List<String> hud = GameHarness.shownTexts(game.getWindow().getDecorView());
		System.out.println("DBG5 " + hud + " " + ShadowDialog.getShownDialogs());
		assertTrue(hud.toString(), hud.containsAll(List.of("500", "10", "40/40", "0/10", "1")));
		assertEquals(500, player.getGold());

		Dialog comics = GameHarness.waitForWindow(ComicsWindow.class);
		comics.findViewById(R.id.Skip).performClick();
		Dialog sex = GameHarness.waitForWindow(SexSelectDialog.class);
		System.out.println("DBG5 " + GameHarness.shownTexts(sex.getWindow().getDecorView()));
		GameHarness.tap(sex.findViewById(R.id.MalePhoto));
		System.out.println("DBG5 " + GameHarness.shownTexts(sex.getWindow().getDecorView()));
		GameHarness.tap(GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class).getButton());
		GameHarness.idle(2000);
		System.out.println("DBG6 " + sex.isShowing() + ShadowDialog.getShownDialogs() + GameHarness.shownTexts(game.getWindow().getDecorView()));
		GameHarness.pressBack(game.getWindow());
		GameHarness.idle(2000);
		System.out.println("DBG7 " + ShadowDialog.getShownDialogs() + GameHarness.shownTexts(game.getWindow().getDecorView()));
	}
}
