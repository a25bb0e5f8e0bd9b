// Stand-in for the game's own server (SocialUtils.serverUrl; the host the code names is a
// placeholder): a small HTTP server on this machine's loopback (JDK com.sun.net.httpserver), for
// tests and local runs. It answers the GET requests of SocialUtils' tasks in the JSON they parse,
// built from what it was sent:
//   register?user&...          -> {user, code, id}: one id and code a device, kept in memory
//   code?code&user             -> {gcid, gcam} for a code on the server's list (1 = money, 2 = coins),
//                                 once per device; {} for any other code
//   referral?id&code&fcode     -> {id, bmoney1, bmoney2} when fcode is another player's code, once
//                                 a player; the referrer's bonus then waits for its bonus request
//   bonus?id&code              -> {bmoney1, bmoney2, cmoney1, cmoney2}: what waits for the player
//   progress?id&code&quest&... -> {status: 1}
// A request whose sig is not the md5 of its other parameters (joined as SocialUtils.buildQuery
// does) plus BillingUtils' secret gets {"error":"signature"}. It reaches no network.
package com.calmevan.social;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import calmevan.cc.billing.BillingUtils;

public final class LocalGameServer implements HttpHandler
{
	/** One registered player. */
	public static final class Player
	{
		public final int id;
		public final String user;
		public final String code;
		public String inviter;
		int bonusMoney;
		int bonusCoins;
		int creditMoney;
		int creditCoins;

		Player(int id, String user, String code)
		{
			this.id = id;
			this.user = user;
			this.code = code;
		}
	}

	private final HttpServer server;
	private final Map<String, Player> playersByUser = new HashMap<String, Player>();
	private final Map<Integer, Player> playersById = new HashMap<Integer, Player>();
	private final Map<String, int[]> codes = new HashMap<String, int[]>();
	private final Set<String> redeemed = new HashSet<String>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private int referralMoney = 1;
	private int referralCoins = 5;
	private int lastId = 100;

	private LocalGameServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalGameServer start() throws IOException
	{
		return new LocalGameServer();
	}

	/** The address to put in SocialUtils.serverUrl; the verb follows it. */
	public String getUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		server.stop(0);
	}

	/** Puts a gift code on the server's list: type 1 gives money, 2 coins. */
	public synchronized void addCode(String code, int type, int amount)
	{
		codes.put(code, new int[] { type, amount });
	}

	/** What both players get for a referral: the new player at once, the referrer at its bonus. */
	public synchronized void setReferralBonus(int money, int coins)
	{
		referralMoney = money;
		referralCoins = coins;
	}

	/** A credit waiting for the player's next bonus request. */
	public synchronized void addCredit(int id, int money, int coins)
	{
		Player player = playersById.get(id);
		if (player == null)
			throw new IllegalArgumentException("no player " + id);
		player.creditMoney += money;
		player.creditCoins += coins;
	}

	public synchronized Player getPlayer(int id)
	{
		return playersById.get(id);
	}

	/** Registers a player the way a register request does, and answers it. */
	public synchronized Player register(String user)
	{
		Player player = playersByUser.get(user);
		if (player == null)
		{
			int id = ++lastId;
			player = new Player(id, user, "CS" + id);
			playersByUser.put(user, player);
			playersById.put(id, player);
		}
		return player;
	}

	/** The parameters of every request received, oldest first, with "verb" naming the request. */
	public synchronized List<Map<String, String>> getRequests()
	{
		return new ArrayList<Map<String, String>>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		String verb = path.substring(path.lastIndexOf('/') + 1);
		String answer;
		synchronized (this)
		{
			Map<String, String> logged = new TreeMap<String, String>(params);
			logged.put("verb", verb);
			requests.add(logged);
			answer = answer(verb, params).toString();
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private JsonObject answer(String verb, Map<String, String> params)
	{
		JsonObject o = new JsonObject();
		if (!signed(params))
		{
			o.addProperty("error", "signature");
			return o;
		}
		if (verb.equals("register"))
		{
			Player player = register(params.get("user"));
			o.addProperty("user", player.user);
			o.addProperty("code", player.code);
			o.addProperty("id", player.id);
			return o;
		}
		if (verb.equals("code"))
		{
			int[] gift = codes.get(params.get("code"));
			if (gift != null && redeemed.add(params.get("user") + "\n" + params.get("code")))
			{
				o.addProperty("gcid", gift[0]);
				o.addProperty("gcam", gift[1]);
			}
			return o;
		}
		Player player = player(params);
		if (player == null)
		{
			o.addProperty("error", "player");
			return o;
		}
		if (verb.equals("referral"))
		{
			Player referrer = null;
			for (Player p : playersById.values())
			{
				if (p.code.equals(params.get("fcode")))
					referrer = p;
			}
			if (referrer != null && referrer != player && player.inviter == null)
			{
				player.inviter = referrer.code;
				referrer.bonusMoney += referralMoney;
				referrer.bonusCoins += referralCoins;
				o.addProperty("id", referrer.id);
				o.addProperty("bmoney1", referralMoney);
				o.addProperty("bmoney2", referralCoins);
			}
			return o;
		}
		if (verb.equals("bonus"))
		{
			o.addProperty("bmoney1", player.bonusMoney);
			o.addProperty("bmoney2", player.bonusCoins);
			o.addProperty("cmoney1", player.creditMoney);
			o.addProperty("cmoney2", player.creditCoins);
			player.bonusMoney = player.bonusCoins = player.creditMoney = player.creditCoins = 0;
			return o;
		}
		if (verb.equals("progress"))
		{
			o.addProperty("status", 1);
			return o;
		}
		o.addProperty("error", "request");
		return o;
	}

	/** The player of the request's id and code. */
	private Player player(Map<String, String> params)
	{
		try
		{
			Player player = playersById.get(Integer.parseInt(params.get("id")));
			return player != null && player.code.equals(params.get("code")) ? player : null;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private static boolean signed(Map<String, String> params)
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
		{
			if (!e.getKey().equals("sig"))
				sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return params.containsKey("sig") && params.get("sig").equals(BillingUtils.md5(sb.toString() + BillingUtils.getSecret()));
	}

	private static Map<String, String> parse(String query) throws UnsupportedEncodingException
	{
		Map<String, String> params = new TreeMap<String, String>();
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
