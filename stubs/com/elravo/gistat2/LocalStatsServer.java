// Stand-in for the analytics and trace servers the game reports to (GIStat's SERVER_URL and
// TraceTracker.traceUrl; the GIStat host the code names is a placeholder): a small HTTP server on
// this machine's loopback (JDK com.sun.net.httpserver), for tests and local runs. It accepts every
// report (a query on /stats.html or /), keeps its query and answers 200 with an empty body, which
// GIStatRequestSender takes as sent; any other address answers 404. Nothing is reported anywhere.
// It reaches no network.
package com.elravo.gistat2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class LocalStatsServer implements HttpHandler
{
	private final HttpServer server;
	private final List<String> requests = new ArrayList<String>();

	private LocalStatsServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalStatsServer start() throws IOException
	{
		return new LocalStatsServer();
	}

	/** The address for GIStat.init's serverURL: the request's query ("?...") follows it. */
	public String getStatsUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/stats.html";
	}

	/** The address for TraceTracker.traceUrl: the query follows it. */
	public String getTraceUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The raw query of every request received, oldest first. */
	public synchronized List<String> getRequests()
	{
		return new ArrayList<String>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		// A report is a query on the stats page or the trace root; any other address is not found.
		if (query == null || !(path.equals("/stats.html") || path.equals("/")))
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		synchronized (this)
		{
			requests.add(query);
		}
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}
}
