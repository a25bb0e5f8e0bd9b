package calmevan.cc.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startReachesPlayableMap() throws Exception {
		Game game = GameHarness.start().get();
		assertFalse(Game.levelLoading);
		assertNotNull(game.getLevel());
	}
}
