package calmevan.cc.huds.buildmenu;
// homejobs scratch

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudManager;
import calmevan.cc.objects.player.PlayerData;

@RunWith(RobolectricTestRunner.class)
public class HjScratchTest {
	@Test
	public void dump() throws Exception {
		Game game = GameHarness.start().get();
		PlayerData pd = game.getLevel().getPlayer().appearance;
		System.out.println("HJ gold=" + pd.getGold() + " coins=" + pd.getCoins() + " lvl=" + pd.getLevel() + " area=" + game.getLevel().getLevelId());
		System.out.println("HJ screen=" + game.getScreenSize());
		game.enableSkip();
		GameHarness.runUntil(() -> false, 2000);
		game.getLevel().loadLevel(2);
		boolean ok = GameHarness.runUntil(() -> Game.instance.getLevel() != null && !Game.levelLoading, 20000);
		System.out.println("HJ home ok=" + ok + " area=" + (game.getLevel() == null ? null : game.getLevel().getLevelId()));
		GameHarness.runUntil(() -> false, 1000);
		System.out.println("HJ build btn vis=" + HudManager.getBuildHintButton().getVisibility() + " shown=" + HudManager.getBuildHintButton().isShown());
		System.out.println("HJ objectMap=" + game.getObjectMap().keySet());
		BuildMenu.showMenu();
		GameHarness.runUntil(() -> false, 1000);
		System.out.println("HJ menu=" + BuildMenu.instance + " list=" + BuildMenu.instance.listView.getAdapter() + " count=" + (BuildMenu.instance.listView.getAdapter() == null ? -1 : BuildMenu.instance.listView.getAdapter().getCount()));
		System.out.println("HJ list size=" + BuildMenu.instance.listView.getWidth() + "x" + BuildMenu.instance.listView.getHeight() + " shown=" + BuildMenu.instance.listView.isShown());
		android.view.View cell = BuildMenu.instance.listView.getItemView(0);
		System.out.println("HJ cell=" + cell + (cell == null ? "" : " " + cell.getWidth() + "x" + cell.getHeight()));
	}
}
