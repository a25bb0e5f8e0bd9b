package calmevan.cc.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elravo.crimestory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.game.huds.objects.primitive.PFooterButton;

@RunWith(RobolectricTestRunner.class)
public class AdvisorTutorialTest {

	private ActivityController<Game> controller;

	/** The player leaves the game: it goes away as Android ends it, and resets what it keeps. */
	@After
	public void leave() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private static void waitForAdvisor(AdvisorType type) {
		GameHarness.runUntil(() -> AdvisorManager.getCurrent() != null && AdvisorManager.getCurrent().getType() == type
				&& AdvisorManager.getCurrent().container.isShown(), 10000);
	}

	@Test
	public void newPlayerGetsTheIntroductionAndBeatingTheLongshoremanMovesOnToTheDrop() throws Exception {
		controller = GameHarness.start();
		Game game = controller.get();
		GameHarness.tap(GameHarness.waitForWindow(ComicsWindow.class).findViewById(R.id.Skip));
		SexSelectDialog sex = GameHarness.waitForWindow(SexSelectDialog.class);
		sex.findViewById(R.id.MalePhoto).performClick();
		GameHarness.runUntil(() -> GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class) != null, 3000);
		GameHarness.tap(GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class).getButton());

		waitForAdvisor(AdvisorType.INTRODUCE);
		AdvisorDialog intro = AdvisorManager.getCurrent();
		assertSame(AdvisorType.INTRODUCE, intro.getType());
		assertTrue(GameHarness.shownTexts(intro.container).contains("Welcome to the docks"));

		// "Got it": the player walks to the longshoreman, who picks the fight
		GameHarness.tap(intro.playButton);
		LongshoremanDialog longshoreman = GameHarness.waitForWindow(LongshoremanDialog.class);
		GameHarness.tap(longshoreman.findViewById(R.id.ok_button));
		GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() != null, 5000);
		// the highlighted hit button; the tap lands on the button that holds it
		View highlighted = FightManager.getInstance().getFightWindow().getSlotHelper().getAmmoButtons().getButton();
		GameHarness.runUntil(() -> highlighted.isShown(), 3000);
		View hit = highlighted;
		while (!hit.hasOnClickListeners()) {
			hit = (View) hit.getParent();
		}
		for (int i = 0; i < 5 && AdvisorManager.getCurrent().getType() == AdvisorType.INTRODUCE; i++) {
			GameHarness.tap(hit);
			GameHarness.runUntil(() -> AdvisorManager.getCurrent().getType() != AdvisorType.INTRODUCE, 1500);
		}

		waitForAdvisor(AdvisorType.DROP);
		assertSame(AdvisorType.DROP, AdvisorManager.getCurrent().getType());
		assertEquals(3L, game.getLevel().getPlayer().appearance.getTutorialStep());
	}
}
