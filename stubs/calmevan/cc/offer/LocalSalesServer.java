// Stand-in for the game's sales server (MarketManager.serverUrl, whose host the code names is a placeholder and is not
// rebuilt): a small HTTP server on this machine's loopback (JDK com.sun.net.httpserver), for tests and local runs.
// It answers MarketManager's sales request (GET ?apk&code&id&lang&sig) with the JSON MarketManager.loadSales parses,
// {"market":[...],"bank":[...]}, made from the sales it was given. A request whose sig is not the md5 of its other
// parameters (as QueryParams.toString joins them) is answered with empty lists. It reaches no network.
package calmevan.cc.offer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalSalesServer implements HttpHandler
{
	private final HttpServer server;
	private final List<JSONObject> marketSales = new ArrayList<JSONObject>();
	private final List<JSONObject> bankSales = new ArrayList<JSONObject>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	private LocalSalesServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalSalesServer start() throws IOException
	{
		return new LocalSalesServer();
	}

	/** The base URL to put in MarketManager's serverUrl; the query is appended to it. */
	public String getUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/game?";
	}

	public void stop()
	{
		server.stop(0);
	}

	/** A discount on an artifact in the market: it costs buy (or charge) times its price. */
	public synchronized void addMarketSale(int id, int artefact, double buy, double charge, long duration, int level, int payment)
	{
		marketSales.add(sale(id, artefact, buy, charge, duration, level, payment, ""));
	}

	/** An offer on a bank product (item), optionally with an artifact given beside it. */
	public synchronized void addBankSale(int id, String item, int artefact, long duration, int level, int payment)
	{
		bankSales.add(sale(id, artefact, 1, 1, duration, level, payment, item));
	}

	/** The parameters of every sales request received, oldest first. */
	public synchronized List<Map<String, String>> getRequests()
	{
		return new ArrayList<Map<String, String>>(requests);
	}

	private static JSONObject sale(int id, int artefact, double buy, double charge, long duration, int level, int payment, String item)
	{
		try
		{
			JSONObject o = new JSONObject();
			o.put("id", id);
			o.put("artefact", artefact);
			o.put("buy", buy);
			o.put("charge", charge);
			o.put("duration", duration);
			o.put("level", level);
			o.put("payment", payment);
			o.put("standing", 0);
			o.put("item", item);
			return o;
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String answer;
		synchronized (this)
		{
			requests.add(params);
			boolean signed = params.containsKey("sig") && params.get("sig").equals(md5(signedText(params)));
			try
			{
				JSONObject o = new JSONObject();
				o.put("market", signed ? new JSONArray(marketSales) : new JSONArray());
				o.put("bank", signed ? new JSONArray(bankSales) : new JSONArray());
				answer = o.toString();
			}
			catch (JSONException e)
			{
				answer = "{}";
			}
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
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

	private static String signedText(Map<String, String> params)
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
		{
			if (!e.getKey().equals("sig"))
				sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	private static String md5(String s)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			String hex = new BigInteger(1, digest).toString(16);
			while (hex.length() < 32)
				hex = "0" + hex;
			return hex;
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
