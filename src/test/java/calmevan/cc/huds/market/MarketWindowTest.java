package calmevan.cc.huds.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.IUtils.HorizontialListView;

@RunWith(RobolectricTestRunner.class)
public class MarketWindowTest {

	@Test
	public void explore() throws Exception {
		HudDriver.returningPlayer();
		Game game = Game.instance;
		PlayerData player = game.getLevel().getPlayer().appearance;
		System.out.println("XX gold " + player.getGold() + " step " + player.getTutorialStep() + " hud " + HudManager.isHudEnabled() + " market " + MarketWindow.instance);
		View store = HudDriver.findText(HudManager.getHudView(), "Store");
		System.out.println("XX store " + store + " texts " + GameHarness.shownTexts(HudManager.getHudView()));
	}
}
