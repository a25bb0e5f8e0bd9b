/*
 * Drives the whole new-player tutorial through the real game activity under Robolectric, tapping
 * views and the map as a player would and checking at each advisor step that the expected window,
 * quest or player state follows. The private helpers wrap the recurring moves: waiting for an
 * advisor type, confirming it, opening a quest from the phone, talking through a chat box, and
 * clearing the quest and level-up dialogs. The steps run in one fixed order, and each helper waits
 * for the state the step before it led to.
 */
package calmevan.cc.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.FightManager;
import calmevan.cc.hud.FightWindow;
import calmevan.cc.hud.WeaponSlotView;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.buildmenu.HomeSteps;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.dialogs.JobsCenterWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.dialogs.MissingItemsWindow;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.market.MarketWindowTest;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.cc.level.MapHarness;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.ObjectUtils;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.game.huds.objects.primitive.PImageButton;

@RunWith(RobolectricTestRunner.class)
public class AdvisorTutorialTest {

	/**
	 * Set once the game starts; leave() skips the teardown while it is still null, as when
	 * starting fails.
	 */
	private ActivityController<Game> controller;

	/** The player leaves the game: it goes away as Android ends it, and resets what it keeps. */
	@After
	public void leave() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private static void waitForAdvisor(AdvisorType type) {
		// The advisor must exist, have the type and have its container on screen; the result is
		// ignored, so the assertSame below is what fails the test after the limit, and a
		// still-null advisor fails it with a NullPointerException.
		GameHarness.runUntil(() -> AdvisorManager.getCurrent() != null && AdvisorManager.getCurrent().getType() == type
				&& AdvisorManager.getCurrent().container.isShown(), 10000);
		assertSame(type, AdvisorManager.getCurrent().getType());
	}

	/** Reads the advisor's step and taps "Got it". */
	private static void gotIt(AdvisorType type) {
		waitForAdvisor(type);
		GameHarness.tap(AdvisorManager.getCurrent().playButton);
		// A condition that is never true makes runUntil run the game for the whole limit, here to
		// let the next step settle after the tap.
		GameHarness.runUntil(() -> false, 500);
	}

	/** Taps the quest's phone box; with go, the quest window's "For purposes", else Back. */
	private static void takeQuest(int id, boolean go) {
		// The box is waited for, then looked up again, because it may appear only a moment after
		// the previous step.
		GameHarness.runUntil(() -> PhoneManager.findBox(QuestManager.getQuestById(id)) != null, 5000);
		GameHarness.tap(PhoneManager.findBox(QuestManager.getQuestById(id)).getIconFrame());
		QuestPanel panel = GameHarness.waitForWindow(QuestPanel.class);
		if (go) {
			GameHarness.tap(panel.findViewById(R.id.button));
		} else {
			GameHarness.pressBack(panel.getWindow());
		}
	}

	/** Thanks on the quest's end (a level reached on the way shows before or after it). */
	private static void questDone(int id) {
		// Asserted, unlike most waits here: the quest must report started within the limit.
		assertTrue(GameHarness.runUntil(() -> QuestManager.getQuestById(id).started, 15000));
		// Either dialog may come first; a level-up shown first is closed so the
		// QuestCompleteDialog can then be waited for.
		GameHarness.runUntil(() -> showing(QuestCompleteDialog.class) != null || showing(LevelUpDialog.class) != null, 5000);
		closeLevelUp();
		QuestCompleteDialog done = GameHarness.waitForWindow(QuestCompleteDialog.class);
		// the window is the quest's own
		assertEquals(LocaleManager.translate(QuestManager.getQuestById(id).getTitle().toString()), done.titleView.getText().toString());
		GameHarness.tapHolder(GameHarness.findText(done.getWindow().getDecorView(), "Thanks!"));
		GameHarness.runUntil(() -> showing(LevelUpDialog.class) != null, 1000);
		closeLevelUp();
	}

	private static void closeLevelUp() {
		// Does nothing when no level-up shows, so questDone can call it on both sides of the
		// thanks.
		if (showing(LevelUpDialog.class) != null) {
			GameHarness.pressBack(showing(LevelUpDialog.class).getWindow());
		}
	}

	private static Dialog showing(Class<? extends Dialog> type) {
		// Only the most recently created dialog is checked, so a dialog of the type hidden behind
		// a newer one counts as not showing; a null latest dialog fails isInstance and gives null.
		Dialog latest = ShadowDialog.getLatestDialog();
		return type.isInstance(latest) && latest.isShowing() ? latest : null;
	}

	private static boolean chatShown() {
		// The third hint view is the chat box's talk button that talk() taps.
		return FightManager.getInstance().getTargetInfo() != null && FightManager.getInstance().getTargetInfo().getThirdHintView().isShown();
	}

	private static void tapOnMap(Game game, BaseRectangle body) {
		// Taps the centre of the body: a body at x 100 with width 40 is tapped at x 120.
		MapHarness.tapScene(game, body.getX() + body.getWidth() / 2, body.getY() + body.getHeight() / 2);
	}

	/** The talk button of the chat box the step or a tap opened, and OK on what he says. */
	private static void talk() {
		GameHarness.runUntil(AdvisorTutorialTest::chatShown, 8000);
		GameHarness.tap(FightManager.getInstance().getTargetInfo().getThirdHintView());
		GameHarness.tap(GameHarness.waitForWindow(MessageDialog.class).findViewById(R.id.ok_button));
	}

	@Test
	public void newPlayerIsLedFromTheIntroductionThroughTheDocksQuestsAndTheMapStepToBuildingAtHome() throws Exception {
		controller = GameHarness.start();
		Game game = controller.get();
		// The new game shows the comics first; Skip leads to the sex choice, where the male photo
		// is picked and the footer button that then shows confirms it.
		GameHarness.tap(GameHarness.waitForWindow(ComicsWindow.class).findViewById(R.id.Skip));
		SexSelectDialog sex = GameHarness.waitForWindow(SexSelectDialog.class);
		sex.findViewById(R.id.MalePhoto).performClick();
		// The footer button is waited for after the photo's click and then found again by type
		// within the dialog.
		GameHarness.runUntil(() -> GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class) != null, 3000);
		GameHarness.tap(GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class).getButton());

		waitForAdvisor(AdvisorType.INTRODUCE);
		AdvisorDialog intro = AdvisorManager.getCurrent();
		assertTrue(GameHarness.shownTexts(intro.container).contains("Welcome to the docks"));

		// "Got it": the player walks to the longshoreman, who picks the fight
		GameHarness.tap(intro.playButton);
		LongshoremanDialog longshoreman = GameHarness.waitForWindow(LongshoremanDialog.class);
		GameHarness.tap(longshoreman.findViewById(R.id.ok_button));
		GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() != null, 5000);
		// the highlighted hit button; the tap lands on the button that holds it
		View highlighted = FightManager.getInstance().getFightWindow().getSlotHelper().getAmmoButtons().getButton();
		GameHarness.runUntil(() -> highlighted.isShown(), 3000);
		// Up to five taps, each followed by a wait limited to 1500, stopping as soon as the
		// advisor leaves INTRODUCE.
		for (int i = 0; i < 5 && AdvisorManager.getCurrent().getType() == AdvisorType.INTRODUCE; i++) {
			GameHarness.tapHolder(highlighted);
			GameHarness.runUntil(() -> AdvisorManager.getCurrent().getType() != AdvisorType.INTRODUCE, 1500);
		}

		gotIt(AdvisorType.DROP);
		// The tutorial step the player's data records once the drop step shows.
		assertEquals(3L, game.getLevel().getPlayer().appearance.getTutorialStep());
		// the player picks up what the longshoreman dropped, once it has landed: the step's
		// experience makes level 2
		GameHarness.runUntil(() -> false, 1500);
		// At most three rounds over the drops, ending early once the level-up dialog shows.
		for (int i = 0; i < 3 && showing(LevelUpDialog.class) == null; i++) {
			// Iterates a copy so that changes to DropItem.allDrops during the taps cannot disturb
			// the loop; sprites not attached to the main scene's child 4 are skipped, and the wait
			// after each drop lets one pickup run.
			for (DropItem drop : new ArrayList<>(DropItem.allDrops)) {
				if (drop.getSprite().getParent() == game.getMainScene().getChild(4)) {
					tapOnMap(game, drop.getSprite());
				}
				GameHarness.runUntil(() -> false, 300);
			}
			// a tap that missed a drop still in flight opens what lies under it: the player closes that
			Dialog missed = ShadowDialog.getLatestDialog();
			if (missed != null && missed.isShowing() && !(missed instanceof LevelUpDialog)) {
				GameHarness.pressBack(missed.getWindow());
			}
			GameHarness.runUntil(() -> showing(LevelUpDialog.class) != null, 3000);
		}
		GameHarness.pressBack(GameHarness.waitForWindow(LevelUpDialog.class).getWindow());
		assertEquals(2L, game.getLevel().getPlayer().appearance.getLevel());

		// the phone offers the longshoreman's quest: the player talks to him
		gotIt(AdvisorType.TAKE_QUEST);
		// the longshoreman comes back on his feet
		GameHarness.runUntil(() -> ObjectUtils.findObjectById(83) != null, 20000);
		// The quest box is closed with Back instead of its button; the quest is then done by
		// tapping the NPC the wait above found.
		takeQuest(154, false);
		HudDriver.tapNpc(83);
		talk();
		questDone(154);

		// the next quest: its "For purposes" takes the camera to the tourist and opens his chat box
		gotIt(AdvisorType.WORK_INTRO);
		takeQuest(155, true);
		waitForAdvisor(AdvisorType.TALK);
		GameHarness.runUntil(AdvisorTutorialTest::chatShown, 8000);
		// Type id 74 is the same target checked again in the robbing step.
		assertEquals(74, FightManager.getInstance().getTarget().getTypeId());
		talk();
		questDone(155);

		// the kiosk's job needs a crowbar: the missing-items window sells one, then the job is done
		takeQuest(156, true);
		tapOnMap(game, ObjectUtils.findObjectById(75).getBody());
		((ViewGroup) GameHarness.waitForWindow(JobsCenterWindow.class).findViewById(R.id.scrollLayout)).getChildAt(0).performClick();
		gotIt(AdvisorType.BUY_REQUIREMENTS);
		// tapHolder taps the view that holds the text 50, not the text itself.
		GameHarness.tapHolder(GameHarness.findText(GameHarness.waitForWindow(MissingItemsWindow.class).getWindow().getDecorView(), "50"));
		questDone(156);

		// robbing the tourist: the step opens his chat box, whose take button does the job
		takeQuest(172, true);
		waitForAdvisor(AdvisorType.ROB);
		GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null && FightManager.getInstance().getTargetInfo().getHintView().isShown(), 8000);
		assertEquals(74, FightManager.getInstance().getTarget().getTypeId());
		GameHarness.tap(FightManager.getInstance().getTargetInfo().getHintView());
		questDone(172);

		// the thug: the fight window opens with the weapon step
		takeQuest(158, true);
		HudDriver.tapNpc(80);
		GameHarness.tap(FightManager.getInstance().getTargetInfo().getFirstHintView());
		// the weapon step: the highlighted empty slot opens the shop; the pistol is bought, then set in the slot
		gotIt(AdvisorType.BUY_WEAPON);
		FightWindow window = FightManager.getInstance().getFightWindow();
		// The slot at index 1, the second, is the highlighted empty one; its WeaponSlotView's view
		// takes the tap.
		GameHarness.tap(((WeaponSlotView) window.getSlots().get(1)).getView());
		MarketWindow shop = GameHarness.waitForWindow(MarketWindow.class);
		// The first tap on weapon 0 buys it, adding id 101 to the player's list; the second puts
		// it in the slot, where the fighting package's FightManager, a different class from the
		// HUD one imported above, then finds it.
		MarketWindowTest.tapWeapon(shop, 0);
		assertTrue(game.getLevel().getPlayer().appearance.getListOne().contains(101));
		MarketWindowTest.tapWeapon(shop, 0);
		assertNotNull(calmevan.cc.fighting.FightManager.getInstance().findItem(101));

		// the autofight step: the highlighted auto button fights on by itself until the thug is down
		gotIt(AdvisorType.AUTOFIGHT);
		// The auto button is reached through the slot helper's reload buttons and tapped through
		// its holder.
		GameHarness.tapHolder(window.getSlotHelper().getReloadButtons().getButton());
		questDone(158);
		// the thug's drops are picked up first: a pickup refreshes the quests on its own thread, then
		// again half a second later, which ends quest 366 and its map step once "For purposes" has
		// marked its task done
		assertTrue(GameHarness.runUntil(() -> DropItem.allDrops.isEmpty() && Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getClass().getSimpleName().equals("SyncThread")), 90000));
		// 600 of play covers the second refresh that follows the first by half a second.
		GameHarness.runUntil(() -> false, 600);

		// "For purposes" on quest 366: the map step; the player opens the map at once, and its Go
		// closes it on the quest's thanks that waited behind it; the map's den then takes him there
		takeQuest(366, true);
		gotIt(AdvisorType.MAP);
		HudDriver.tapMapButton();
		MapWindow map = HudDriver.shownWindow(MapWindow.class);
		// Lets the map window finish showing before its footer's image button is found and tapped.
		GameHarness.idle(500);
		HudDriver.tap(HudDriver.find(map.getFooterButton(), PImageButton.class));
		questDone(366);
		HomeSteps.travel(105);

		// the next quest unlocks building; its "For purposes" takes him home, where the build button shows
		assertEquals(View.GONE, HudManager.getBuildHintButton().getVisibility());
		takeQuest(383, true);
		// The arrival means level id 2 fully loaded; the extra 1000 of play lets the HUD update
		// the build button.
		assertTrue(GameHarness.runUntil(() -> Game.instance.getLevel() != null && Game.instance.getLevel().getLevelId() == 2 && !Game.levelLoading, 20000));
		GameHarness.runUntil(() -> false, 1000);
		assertEquals(View.VISIBLE, HudManager.getBuildHintButton().getVisibility());
		HomeSteps.place();
		questDone(383);
	}
}
