// Stand-in for the offerwall's server (OfferWall.serverUrl; the host the code names is a
// placeholder): a small HTTP server on this machine's loopback (JDK com.sun.net.httpserver), for
// tests and local runs. /di.php?...&action=offer answers the body OfferLoader parses,
// "hash=<md5(payload + secret)>&json=<payload>" with the payload
// {"offer":[{terms, windowTitle, buttonText, cost, name, appURL, iconURL, description, amount,
// maxTimesToDisplay}], "money":[{transactionId, gameId, money}]}, made from the offers and the
// finished offers' coins a test added (each transaction is sent once). action=events answers
// "hash=<md5(events + secret)>", which OfferWall's event sender takes as received. The secret is
// the application's offerwall secret, given at start. It reaches no network.
package com.garsanex.offerwall;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import calmevan.cc.billing.BillingUtils;

public final class LocalOfferServer implements HttpHandler
{
	private final HttpServer server;
	private final String secret;
	private final JsonArray offers = new JsonArray();
	private final JsonArray transactions = new JsonArray();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private int lastTransaction = 0;

	private LocalOfferServer(String secret) throws IOException
	{
		this.secret = secret;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalOfferServer start(String secret) throws IOException
	{
		return new LocalOfferServer(secret);
	}

	/** The address to put in OfferWall.serverUrl; the query follows it. */
	public String getUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/di.php?";
	}

	public void stop()
	{
		server.stop(0);
	}

	public synchronized void addOffer(String windowTitle, String name, String description, String terms, String buttonText, String cost, int amount, String appUrl, String iconUrl)
	{
		JsonObject offer = new JsonObject();
		offer.addProperty("terms", terms);
		offer.addProperty("windowTitle", windowTitle);
		offer.addProperty("buttonText", buttonText);
		offer.addProperty("cost", cost);
		offer.addProperty("name", name);
		offer.addProperty("appURL", appUrl);
		offer.addProperty("iconURL", iconUrl);
		offer.addProperty("description", description);
		offer.addProperty("amount", amount);
		offer.addProperty("maxTimesToDisplay", 1);
		offers.add(offer);
	}

	/** Coins of a finished offer, sent with the next offer request. */
	public synchronized void addMoney(String gameId, int money)
	{
		JsonObject transaction = new JsonObject();
		transaction.addProperty("transactionId", String.valueOf(++lastTransaction));
		transaction.addProperty("gameId", gameId);
		transaction.addProperty("money", money);
		transactions.add(transaction);
	}

	/** The parameters of every request received, oldest first. */
	public synchronized List<Map<String, String>> getRequests()
	{
		return new ArrayList<Map<String, String>>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String answer;
		synchronized (this)
		{
			requests.add(params);
			if ("offer".equals(params.get("action")))
			{
				JsonObject payload = new JsonObject();
				payload.add("offer", offers.deepCopy());
				payload.add("money", transactions.deepCopy());
				while (transactions.size() > 0)
					transactions.remove(0);
				String json = payload.toString();
				answer = "hash=" + BillingUtils.md5(json + secret) + "&json=" + json;
			}
			else if ("events".equals(params.get("action")))
			{
				String events = params.containsKey("items") ? params.get("items") : "";
				answer = "hash=" + BillingUtils.md5(events + secret);
			}
			else
			{
				answer = "";
			}
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private static Map<String, String> parse(String query) throws UnsupportedEncodingException
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query == null)
			return params;
		for (String pair : query.split("&"))
		{
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(name, value);
		}
		return params;
	}
}
