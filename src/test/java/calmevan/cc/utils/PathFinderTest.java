/*
 * Runs two threads that each search random paths on the live map for 1.5 seconds, then checks that
 * every search returned and every path found is connected. A path is whole when it starts at from,
 * ends at to, and each step moves at most one tile in x and in y, so diagonal steps count.
 * Endpoints avoid the border ring and any tile not of type 1, and a null path is skipped rather
 * than counted as broken.
 */
package calmevan.cc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.level.GameMap;
import calmevan.cc.level.MapHarness;

@RunWith(RobolectricTestRunner.class)
public class PathFinderTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	/**
	 * The player's walk and the NPCs' wandering search paths on their own threads, on the one
	 * tile grid whose cells hold the search's scores and parents.
	 */
	@Test
	public void pathsSearchedAtOnceOnTheMapAreWholeAndTheSearchesEnd() throws InterruptedException {
		controller = GameHarness.start();
		GameMap map = controller.get().getLevel();
		AtomicInteger broken = new AtomicInteger();
		// Both threads share one Runnable; each run makes its own Random, and broken is atomic
		// because both threads add to it.
		Runnable walker = () -> {
			Random random = new Random();
			long end = System.currentTimeMillis() + 1500;
			while (System.currentTimeMillis() < end) {
				// 1 + nextInt(n - 2) gives 1 to n - 2, leaving out the border; for a width of 40,
				// x lies between 1 and 38.
				TileCoord from = new TileCoord(1 + random.nextInt(map.getTileCount().x - 2), 1 + random.nextInt(map.getTileCount().y - 2));
				TileCoord to = new TileCoord(1 + random.nextInt(map.getTileCount().x - 2), 1 + random.nextInt(map.getTileCount().y - 2));
				if (map.tiles[from.x][from.y].tileType != 1 || map.tiles[to.x][to.y].tileType != 1) {
					continue;
				}
				ArrayList<TileCoord> path = PathFinder.findPath(from, to);
				if (path == null) {
					continue;
				}
				boolean whole = path.get(0).sameAs(from) && path.get(path.size() - 1).sameAs(to);
				for (int i = 1; i < path.size(); i++) {
					whole &= Math.abs(path.get(i).x - path.get(i - 1).x) <= 1 && Math.abs(path.get(i).y - path.get(i - 1).y) <= 1;
				}
				if (!whole) {
					broken.incrementAndGet();
				}
			}
		};
		Thread player = new Thread(walker);
		Thread npc = new Thread(walker);
		player.start();
		npc.start();
		// Each join waits up to 5 seconds, and a thread still alive after that means a search did
		// not end.
		player.join(5000);
		npc.join(5000);

		assertFalse("every search ends", player.isAlive() || npc.isAlive());
		assertEquals("paths run step by step from start to goal", 0, broken.get());
	}
}
