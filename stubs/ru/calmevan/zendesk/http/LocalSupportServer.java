// Stand-in for the support desk server behind ZendeskHTTPRequest (the code names no host for it):
// a small HTTP server on this machine's loopback (JDK com.sun.net.httpserver), for tests and local
// runs. It keeps tickets and their comments in memory and answers the requests of
// ru.calmevan.zendesk.Zendesk in the JSON it parses:
//   zendesk.php (a new ticket)            -> the ticket
//   tickets.php?action=list&email         -> the array of that email's tickets
//   tickets.php?action=get&tid            -> the ticket with its comments and field entries
//   tickets.php?action=comment&tid&comment -> the ticket, with the comment added
// An unknown ticket or a ticket of another email is answered {"error":{"title":"Ticket not found"}}.
// A test answers a ticket as the support staff through answer(), which sets it pending, so it
// takes a reply. It reaches no network.
package ru.calmevan.zendesk.http;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalSupportServer implements HttpHandler
{
	/** The custom field in which Zendesk looks for the device's ANDROID_ID. */
	static final String UDID_FIELD = "20334918";

	/**
	 * Only these three statuses are ever set here, unlike Zendesk, where tickets can also be
	 * solved and closed.
	 */
	static final int STATUS_NEW = 0;
	static final int STATUS_OPEN = 1;
	static final int STATUS_PENDING = 2;

	/** The author id of the support staff's comments. */
	static final int STAFF_AUTHOR = 1;

	/** One comment of a ticket. */
	public static final class Comment
	{
		public final int author;
		public final String value;
		public final long created;

		Comment(int author, String value, long created)
		{
			this.author = author;
			this.value = value;
			this.created = created;
		}
	}

	/** One ticket as the server keeps it. */
	public static final class Ticket
	{
		public final long id;
		public final String email;
		public final String udid;
		public final String description;
		public final Map<String, String> parameters;
		public final long created;
		public final List<Comment> comments = new ArrayList<Comment>();
		public int status = STATUS_NEW;

		Ticket(long id, String email, String udid, String description, Map<String, String> parameters, long created)
		{
			this.id = id;
			this.email = email;
			this.udid = udid;
			this.description = description;
			this.parameters = parameters;
			this.created = created;
		}
	}

	private final HttpServer server;
	private final Map<Long, Ticket> tickets = new LinkedHashMap<Long, Ticket>();
	private final Map<String, Integer> authors = new HashMap<String, Integer>();
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	private long lastId = 1000;
	private long lastTime = 0;

	private LocalSupportServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalSupportServer start() throws IOException
	{
		return new LocalSupportServer();
	}

	/** The address to put in ZendeskHTTPRequest.serverUrl; the script name follows it. */
	public String getUrl()
	{
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		server.stop(0);
	}

	/** The parameters of every request received, oldest first, with "script" naming the script. */
	public synchronized List<Map<String, String>> getRequests()
	{
		return new ArrayList<Map<String, String>>(requests);
	}

	public synchronized List<Ticket> getTickets()
	{
		return new ArrayList<Ticket>(tickets.values());
	}

	public synchronized Ticket getTicket(long id)
	{
		return tickets.get(id);
	}

	/** Adds the support staff's comment to a ticket and sets it pending: it then takes a reply. */
	public synchronized void answer(long id, String text)
	{
		Ticket ticket = tickets.get(id);
		if (ticket == null)
			throw new IllegalArgumentException("no ticket " + id);
		ticket.comments.add(new Comment(STAFF_AUTHOR, text, now()));
		ticket.status = STATUS_PENDING;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		String script = path.substring(path.lastIndexOf('/') + 1);
		String answer;
		synchronized (this)
		{
			Map<String, String> logged = new LinkedHashMap<String, String>(params);
			logged.put("script", script);
			requests.add(logged);
			answer = answer(script, params);
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private String answer(String script, Map<String, String> params)
	{
		String email = params.get("email");
		if (email == null || email.length() == 0)
			return error("Email required");
		if (script.equals("zendesk.php"))
		{
			String message = params.get("message");
			if (message == null || message.length() == 0)
				return error("Message required");
			Ticket ticket = new Ticket(++lastId, email, params.get("udid"), message, params, now());
			ticket.comments.add(new Comment(author(email), message, ticket.created));
			tickets.put(ticket.id, ticket);
			return json(ticket).toString();
		}
		if (!script.equals("tickets.php"))
			return error("Unknown request");
		String action = params.get("action");
		if ("list".equals(action))
		{
			JsonArray list = new JsonArray();
			for (Ticket ticket : tickets.values())
			{
				if (ticket.email.equals(email))
					list.add(json(ticket));
			}
			return list.toString();
		}
		Ticket ticket = null;
		try
		{
			ticket = tickets.get(Long.parseLong(params.get("tid")));
		}
		catch (NumberFormatException e)
		{
		}
		if (ticket == null || !ticket.email.equals(email))
			return error("Ticket not found");
		if ("get".equals(action))
			return json(ticket).toString();
		if ("comment".equals(action))
		{
			String comment = params.get("comment");
			if (comment == null || comment.length() == 0)
				return error("Comment required");
			ticket.comments.add(new Comment(author(email), comment, now()));
			ticket.status = STATUS_OPEN;
			return json(ticket).toString();
		}
		return error("Unknown action");
	}

	private int author(String email)
	{
		Integer id = authors.get(email);
		if (id == null)
		{
			id = 100 + authors.size();
			authors.put(email, id);
		}
		return id;
	}

	/** Strictly increasing times, one second apart at least, so the comments keep their order. */
	private long now()
	{
		long time = System.currentTimeMillis() / 1000 * 1000;
		if (time <= lastTime)
			time = lastTime + 1000;
		lastTime = time;
		return time;
	}

	private static String date(long time)
	{
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US).format(new Date(time));
	}

	private static JsonObject json(Ticket ticket)
	{
		JsonObject o = new JsonObject();
		o.addProperty("nice_id", ticket.id);
		o.addProperty("status_id", ticket.status);
		o.addProperty("created_at", date(ticket.created));
		o.addProperty("description", ticket.description);
		JsonArray comments = new JsonArray();
		for (Comment comment : ticket.comments)
		{
			JsonObject c = new JsonObject();
			c.addProperty("author_id", comment.author);
			c.addProperty("created_at", date(comment.created));
			c.addProperty("is_public", true);
			c.addProperty("value", comment.value);
			comments.add(c);
		}
		o.add("comments", comments);
		JsonArray fields = new JsonArray();
		JsonObject udid = new JsonObject();
		udid.addProperty("ticket_field_id", UDID_FIELD);
		udid.addProperty("value", ticket.udid != null ? ticket.udid : "");
		fields.add(udid);
		o.add("ticket_field_entries", fields);
		return o;
	}

	private static String error(String title)
	{
		JsonObject inner = new JsonObject();
		inner.addProperty("title", title);
		JsonObject o = new JsonObject();
		o.add("error", inner);
		return o.toString();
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
