/*
 * Checks that the Blog panel shows the news items the news server holds. Two items are queued on
 * the harness's server. The settings bar is opened from the bottom bar, and its third panel opens
 * the blog dialog. The dialog's shown texts are then searched for each title, the body with its
 * markup removed, and the later item's day.
 */
package calmevan.cc.news;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import com.calmevan.social.SocialDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.utils.FacebookDialog;

/** The Blog button of the settings bar shows the news the news server sent. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	/**
	 * Started before each test, and finished after it only when it was set.
	 */
	private ActivityController<Game> controller;

	@Before
	public void startGame() {
		controller = SocialDriver.startPastTheIntro();
	}

	@After
	public void endGame() {
		if (controller != null) {
			GameHarness.finish(controller);
		}
	}

	@Test
	public void blogShowsTheNewsItemsTheServerSent() {
		LocalNewsServer server = GameHarness.newsServer;
		// Item dates are in seconds; the second item is one day (86400 s) later.
		long date = 1765000000L;
		server.addItem(1, "Docks reopen", server.getImageUrl("docks.png"), "Ships are <b>back</b> in the harbour.", date);
		server.addItem(2, "New boss in town", server.getImageUrl("boss.png"), "Watch your back.", date + 86400);

		View bar = HudManager.getBottomBar().getContainer();
		GameHarness.tap(bar.findViewById(R.id.back_frame));
		// Gives the settings bar time to open before its panels are read.
		GameHarness.idle(600);
		ViewGroup panels = (ViewGroup) bar.findViewById(R.id.settings_frame);
		GameHarness.tap(panels.getChildAt(2).findViewById(R.id.setting_img));
		FacebookDialog blog = GameHarness.waitForWindow(FacebookDialog.class);

		// Date takes milliseconds, hence the times 1000.
		String day = new SimpleDateFormat("dd MMMMM, yyyy").format(new Date((date + 86400) * 1000));
		View root = blog.getWindow().getDecorView();
		// The second item's body appearing marks the list as filled.
		GameHarness.runUntil(() -> GameHarness.shownTexts(root).contains("Watch your back."), 5000);
		List<String> texts = GameHarness.shownTexts(root);
		assertTrue(texts.toString(), texts.contains("Docks reopen"));
		assertTrue(texts.toString(), texts.contains("Ships are back in the harbour."));
		assertTrue(texts.toString(), texts.contains("New boss in town"));
		assertTrue(texts.toString(), texts.contains(day));
	}
}
