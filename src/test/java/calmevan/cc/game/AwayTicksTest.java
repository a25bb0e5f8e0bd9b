package calmevan.cc.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import calmevan.cc.service.ServiceMain;

@RunWith(RobolectricTestRunner.class)
public class AwayTicksTest {

	@Test
	public void alarmTicksWhileAwayRefillEnergyOnReturn() {
		ShadowAlarmManager.setAutoSchedule(true);
		ActivityController<Game> controller = GameHarness.start();
		Game game = controller.get();
		game.getLevel().getPlayer().appearance.setEnergy(0);

		controller.pause().stop();
		// the host's part: the game was the service's last client
		ServiceMain.getInstance().onUnbind(new Intent(game, ServiceMain.class));
		// 36 alarm ticks of 10 s while away: 360 s, two energy points at 180 s each
		GameHarness.idle(365000);

		controller.restart().resume();
		GameHarness.runUntil(() -> game.pauseView.getParent() == null && game.saveSlot > 0, 10000);
		assertEquals(2, game.getLevel().getPlayer().appearance.getEnergy());
	}
}
