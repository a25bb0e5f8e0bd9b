// Stand-in for the maker's more-games list (MoreGamesController.moreGamesUrl; the host the code
// names is a placeholder): a small HTTP server on this machine's loopback (JDK
// com.sun.net.httpserver), for tests and local runs. A POST to /ourgames.php answers the JSON
// MoreGamesFetchCallback parses, {"data":[{package, name, desc, appUrl, latestBuild, iconUrl}]},
// with the games a test added; a request without the "mg" marker gets {"error":"request"}.
// /icon/<name> answers a small PNG. It reaches no network.
package com.calmevan.social.moregames;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class LocalMoreGamesServer implements HttpHandler
{
	private final HttpServer server;
	private final JsonArray games = new JsonArray();
	private final List<String> requests = new ArrayList<String>();

	private LocalMoreGamesServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalMoreGamesServer start() throws IOException
	{
		return new LocalMoreGamesServer();
	}

	/** The address to put in MoreGamesController.moreGamesUrl. */
	public String getUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/ourgames.php";
	}

	/** The URL of an icon this server answers. */
	public String getIconUrl(String name)
	{
		return "http://localhost:" + server.getAddress().getPort() + "/icon/" + name;
	}

	public void stop()
	{
		server.stop(0);
	}

	/** Adds a game to the list; desc and appUrl may be null. */
	public synchronized void addGame(String packageName, String name, String desc, String appUrl, int latestBuild, String iconUrl)
	{
		JsonObject game = new JsonObject();
		game.addProperty("package", packageName);
		game.addProperty("name", name);
		if (desc != null)
			game.addProperty("desc", desc);
		if (appUrl != null)
			game.addProperty("appUrl", appUrl);
		game.addProperty("latestBuild", latestBuild);
		game.addProperty("iconUrl", iconUrl);
		games.add(game);
	}

	/** The bodies of the list requests received, oldest first. */
	public synchronized List<String> getRequests()
	{
		return new ArrayList<String>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/icon/"))
		{
			BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bytes);
			body = bytes.toByteArray();
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		}
		else
		{
			String request = read(exchange.getRequestBody());
			JsonObject o = new JsonObject();
			synchronized (this)
			{
				requests.add(request);
				if (request.startsWith("mg&") || request.equals("mg"))
					o.add("data", games.deepCopy());
				else
					o.addProperty("error", "request");
			}
			body = o.toString().getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) >= 0)
			bytes.write(buffer, 0, count);
		return bytes.toString("UTF-8");
	}
}
