package calmevan.cc.huds.tattoo;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.buildmenu.HomeSteps;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.stats.TattooType;

@RunWith(RobolectricTestRunner.class)
public class TattooShopTest {

	@Test
	public void aTattooBoughtRaisesItsReputation() throws Exception {
		PlayerData player = HomeSteps.goHome();
		// the dock gang's anchor tattoo (data: type 1, money1 200, reputation +1)
		Artifact anchor = ArtifactRegistry.getArtifacts().get(201);
		int reputation = player.getReputation(TattooType.fromTypeId(1));
		long gold = player.getGold();

		// what the advisor's "to the tattoo parlour" leads to
		TattooShop.showShop();
		TattooShop shop = HudDriver.shownWindow(TattooShop.class);
		GameHarness.idle(500);
		HorizontialListView list = HudDriver.find(shop.pageLayer, HorizontialListView.class);
		View cell = list.getItemView(0);
		long t = SystemClock.uptimeMillis();
		float x = cell.getLeft() + cell.getWidth() / 2, y = cell.getTop() + cell.getHeight() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		GameHarness.idle(1000);

		assertEquals(reputation + anchor.repGain, player.getReputation(TattooType.fromTypeId(1)));
		assertEquals(1, anchor.repGain);
		assertEquals(gold - anchor.priceMoney1, player.getGold());
	}
}
