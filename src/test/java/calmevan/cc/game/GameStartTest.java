/*
 * Drives the real Game activity through GameHarness and checks what a player sees at start-up. It
 * covers a new player's starting values on the HUD, the comics and sex-choice windows, the
 * back-button exit question, and money that must survive a stop and restart or the exit. Each test
 * starts its own activity into the shared controller field, and the @After method finishes it
 * through GameHarness. The save store is a singleton reached through
 * PlayerSaveData.getExistingInstance, and its private worker thread is reached by reflection when
 * the order of writes matters.
 */
package calmevan.cc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.elravo.crimestory.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.Crypt;
import calmevan.cc.utils.LooperThread;
import calmevan.cc.utils.timer.HudTimer;
import calmevan.game.huds.objects.primitive.PFooterButton;

/** Start-up: launch to the first playable map, the exit question, stop and restart. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/**
	 * Compared against the shown texts as is, so the leading tab must stay part of the string.
	 */
	private static final String EXIT_QUESTION = "\tDo you really want to leave the game?";

	/**
	 * Set by each test and replaced in the exit test by the relaunch, so endGame finishes
	 * whichever activity is current.
	 */
	private ActivityController<Game> controller;

	@After
	public void endGame() {
		// Null when a test failed before start returned; then there is nothing to finish.
		if (controller != null) {
			GameHarness.finish(controller);
		}
	}

	@Test
	public void newPlayerReachesPlayableMapWithHudAndSexChoice() {
		controller = GameHarness.start();
		Game game = controller.get();
		View window = game.getWindow().getDecorView();

		// The preloader is gone and no level is loading, so the level read next is the first
		// playable map rather than one still being set up.
		assertNull(Preloader.instance);
		assertNull(game.getPreloader());
		assertFalse(Game.levelLoading);
		assertEquals(110, game.getLevel().getLevelId());
		// a new player's money, coins, energy, experience and level, as the HUD shows them
		PlayerData player = game.getLevel().getPlayer().appearance;
		assertEquals(500, player.getGold());
		assertEquals(10, player.getCoins());
		assertEquals(40, player.getEnergy());
		assertEquals(40, player.getSkillEnergy());
		assertEquals(0, player.getExp());
		assertEquals(1, player.getScoreToLevel());
		assertEquals(1, player.getLevel());
		List<String> hud = GameHarness.shownTexts(window);
		// The HUD texts are matched whole: 40/40 is energy over skill energy and 0/1 is experience
		// over score to level, as asserted just above.
		assertTrue(hud.toString(), hud.containsAll(List.of("500", "10", "40/40", "0/1", "1")));
		assertFalse(hud.toString(), hud.contains("100%"));

		// The sex choice opens only after the comics are skipped, so these waits must come in this
		// order.
		Dialog comics = GameHarness.waitForWindow(ComicsWindow.class);
		comics.findViewById(R.id.Skip).performClick();
		Dialog sex = GameHarness.waitForWindow(SexSelectDialog.class);
		assertTrue(GameHarness.shownTexts(sex.getWindow().getDecorView())
				.containsAll(List.of("Choose your character", "Male", "Female")));
	}

	@Test
	public void backAsksToLeaveNoKeepsTheGameRunningYesKeepsItsLastChanges() throws Exception {
		controller = GameHarness.start();
		Game game = controller.get();
		View window = game.getWindow().getDecorView();
		// the new player's first screens: the comics, then the sex choice
		GameHarness.waitForWindow(ComicsWindow.class).findViewById(R.id.Skip).performClick();
		Dialog sex = GameHarness.waitForWindow(SexSelectDialog.class);
		// The photo is picked before the footer button, which then confirms the choice.
		GameHarness.tap(sex.findViewById(R.id.MalePhoto));
		GameHarness.tap(GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class).getButton());
		// then the advisor's first words, which the player closes
		assertTrue(GameHarness.runUntil(() -> GameHarness.findText(window, "Got it") != null, 5000));
		window.findViewById(R.id.play_btn).performClick();
		// The HudTimer queue must also be empty, so no queued window can open over the exit
		// question that follows.
		assertTrue(GameHarness.runUntil(() -> GameHarness.findText(window, "Got it") == null && HudTimer.queueSize() == 0, 5000));

		pressBack(game);
		assertTrue(GameHarness.runUntil(() -> GameHarness.findText(window, EXIT_QUESTION) != null, 5000));
		// No closes the question and leaves the activity running with its level loaded.
		GameHarness.tapHolder(GameHarness.findText(window, "No"));
		assertTrue(GameHarness.runUntil(() -> GameHarness.findText(window, EXIT_QUESTION) == null, 5000));
		assertFalse(game.isFinishing());
		assertNotNull(game.getLevel());

		pressBack(game);
		assertTrue(GameHarness.runUntil(() -> GameHarness.findText(window, EXIT_QUESTION) != null, 5000));

		// Yes: what changed last is still saved when the store writes slowly (a 300 ms job ahead)
		Field worker = PlayerSaveData.class.getDeclaredField("worker");
		worker.setAccessible(true);
		((LooperThread) worker.get(PlayerSaveData.getExistingInstance())).post(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		// 500 starting gold plus 200 gives the 700 that the relaunched game must read back.
		game.getLevel().getPlayer().appearance.addGold(200);
		GameHarness.tapHolder(GameHarness.findText(window, "Yes"));
		// The relaunch replaces controller, so endGame finishes the new activity, not the one that
		// answered Yes.
		controller = GameHarness.start();
		assertEquals(700, controller.get().getLevel().getPlayer().appearance.getGold());
	}

	/** Back goes where the player's goes: to the top window, the game's when no other is open. */
	private static void pressBack(Game game) {
		Window top = game.getWindow();
		// The last showing dialog in ShadowDialog's list wins, so a window opened later takes the
		// press ahead of older ones; with none showing, the activity's own window gets it.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				top = dialog.getWindow();
			}
		}
		GameHarness.pressBack(top);
	}

	@Test
	public void stopAndRestartKeepsSavedMoneyAndLevel() {
		controller = GameHarness.start();
		Game game = controller.get();
		PlayerData player = game.getLevel().getPlayer().appearance;
		// 250 on top of the 500 start is the 750 checked after the restart.
		player.addGold(250);

		// Pause and stop, then restart and resume, follow the lifecycle order of a real leave and
		// return; the same Game object is kept, so player still points at live data.
		controller.pause().stop();
		controller.restart().resume();
		// the pause screen shows until the textures are back and the time away is applied
		assertNotNull(game.pauseView.getParent());
		assertTrue(GameHarness.runUntil(() -> game.pauseView.getParent() == null, 10000));

		assertEquals(750, player.getGold());
		assertEquals(1, player.getLevel());
		assertTrue(GameHarness.shownTexts(game.getWindow().getDecorView()).containsAll(List.of("750", "1")));
		PlayerSaveData save = PlayerSaveData.getExistingInstance();
		// Money is stored under the money1 key as a Crypt value, so it is read back through
		// UnCrypt before it is compared.
		assertEquals(750, Crypt.UnCrypt((Long) save.getProgress("money1", false)));
	}
}
