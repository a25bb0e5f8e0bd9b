/*
 * Runs a JDK HttpServer on the loopback as the stats endpoint and points GIStat.SERVER_URL at it.
 * The game is started, sent to the background and brought back. The test then waits until GIStat
 * reports no unsent requests and at least one request has arrived. Every request URI is recorded,
 * and the test asserts that none came twice and that each went to /stats.html with a query.
 */
package com.elravo.gistat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;

/** Analytics: what the game queued is sent when the player comes back, each request once. */
@RunWith(RobolectricTestRunner.class)
public class StatsSendTest {
	/**
	 * Synchronized because the server's handler thread adds while the test thread reads.
	 */
	private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
	private final String serverUrl = GIStat.SERVER_URL;
	private HttpServer server;
	private ActivityController<Game> game;

	@After
	public void restore() {
		GameHarness.finish(game);
		GIStat.SERVER_URL = serverUrl;
		server.stop(0);
	}

	@Test
	public void queuedRequestsAreSentOnceOnReturn() throws Exception {
		// every request the sender makes, as the stats server would see it
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			sent.add(exchange.getRequestURI().toString());
			// A request without a query gets 404, one with a query gets 200. The -1 means no body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 404 : 200, -1);
			exchange.close();
		});
		server.start();
		GIStat.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/stats.html";
		game = GameHarness.start();
		// A condition that is never true just lets the game run for the whole 2000.
		GameHarness.runUntil(() -> false, 2000);
		// pause and stop, then restart and resume, take the activity through leaving and coming
		// back, when the queue is expected to be sent.
		game.pause().stop();
		game.restart().resume();
		assertTrue(GameHarness.runUntil(() -> GIStat.getUnsendedRequestCount() == 0 && !sent.isEmpty(), 10000));
		// Keeps running after the queue empties, so a second send of the same request would show
		// up in sent.
		GameHarness.runUntil(() -> false, 2000);
		assertEquals(sent.toString(), new HashSet<String>(sent).size(), sent.size());
		assertTrue(sent.toString(), sent.stream().allMatch(r -> r.startsWith("/stats.html?")));
	}
}
