// Stand-in for the news server of the blog (NewsUrls.newsUrl; the host the code names is a
// placeholder): a small HTTP server on this machine's loopback (JDK com.sun.net.httpserver), for
// tests and local runs. /news.php?...&cnt=N answers, in the tagged binary format that
// calmevan.cc.utils.serial.ObjectDeserializer reads, a map from each item's position (above N when
// N > 0) to its fields {header, img, text, date (unix seconds)}; /img/<name> answers a small PNG
// for an item's image. The items are the ones a test added. It reaches no network.
package calmevan.cc.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public final class LocalNewsServer implements HttpHandler
{
	private static final int MARKER_INTEGER = 4;
	private static final int MARKER_DOUBLE = 5;
	private static final int MARKER_STRING = 6;
	private static final int MARKER_ARRAY = 9;

	private final HttpServer server;
	private final TreeMap<Integer, Map<String, Object>> items = new TreeMap<Integer, Map<String, Object>>();
	private final List<String> requests = new ArrayList<String>();

	private LocalNewsServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static LocalNewsServer start() throws IOException
	{
		return new LocalNewsServer();
	}

	/** The address to put in NewsUrls.newsUrl: it ends with "cnt=", which the code completes. */
	public String getNewsUrl(String language)
	{
		return "http://localhost:" + server.getAddress().getPort() + "/news.php?locale=+" + language + "+&html=1&cnt=";
	}

	/** The URL of an image this server answers. */
	public String getImageUrl(String name)
	{
		return "http://localhost:" + server.getAddress().getPort() + "/img/" + name;
	}

	public void stop()
	{
		server.stop(0);
	}

	/** Adds a news item at a position; date is in unix seconds. */
	public synchronized void addItem(int position, String header, String imageUrl, String text, long date)
	{
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		fields.put("header", header);
		fields.put("img", imageUrl);
		fields.put("text", text);
		fields.put("date", Double.valueOf(date));
		items.put(position, fields);
	}

	/** The request URIs received, oldest first. */
	public synchronized List<String> getRequests()
	{
		return new ArrayList<String>(requests);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		synchronized (this)
		{
			requests.add(exchange.getRequestURI().toString());
			if (path.startsWith("/img/"))
			{
				body = image();
			}
			else
			{
				int after = 0;
				String query = exchange.getRequestURI().getRawQuery();
				if (query != null)
				{
					for (String pair : query.split("&"))
					{
						if (pair.startsWith("cnt="))
						{
							try
							{
								after = Integer.parseInt(pair.substring(4));
							}
							catch (NumberFormatException e)
							{
							}
						}
					}
				}
				Map<String, Object> news = new LinkedHashMap<String, Object>();
				for (Map.Entry<Integer, Map<String, Object>> item : items.entrySet())
				{
					if (after == 0 || item.getKey() > after)
						news.put(String.valueOf(item.getKey()), item.getValue());
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				writeValue(out, news);
				out.flush();
				body = bytes.toByteArray();
			}
		}
		exchange.getResponseHeaders().set("Content-Type", path.startsWith("/img/") ? "image/png" : "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	/**
	 * Every /img/ path gets the same blank 4×4 PNG, whatever name it asks for. A name that was
	 * never added still answers 200, where an image host without that file would answer with an
	 * error.
	 */
	private static byte[] image() throws IOException
	{
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private static void writeValue(DataOutputStream out, Object value) throws IOException
	{
		if (value instanceof String)
		{
			out.write(MARKER_STRING);
			writeString(out, (String) value);
		}
		else if (value instanceof Integer)
		{
			out.write(MARKER_INTEGER);
			writeVarInt(out, ((Integer) value) & 0x1FFFFFFF);
		}
		else if (value instanceof Number)
		{
			out.write(MARKER_DOUBLE);
			out.writeDouble(((Number) value).doubleValue());
		}
		else if (value instanceof Map)
		{
			// An associative array with no dense part: the pairs, then the empty key.
			out.write(MARKER_ARRAY);
			writeVarInt(out, 1);
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
			{
				writeString(out, entry.getKey());
				writeValue(out, entry.getValue());
			}
			writeString(out, "");
		}
		else
		{
			// The null marker.
			out.write(1);
		}
	}

	/** Always inline: the length shifted left with the low bit set, then the UTF-8 bytes. */
	private static void writeString(DataOutputStream out, String value) throws IOException
	{
		byte[] utf8 = value.getBytes("UTF-8");
		writeVarInt(out, (utf8.length << 1) | 1);
		out.write(utf8);
	}

	/** 1 to 4 bytes, big-endian: 7 bits in each of the first three while more follow, 8 in the fourth. */
	private static void writeVarInt(DataOutputStream out, int value) throws IOException
	{
		if (value < 0x80)
		{
			out.write(value);
		}
		else if (value < 0x4000)
		{
			out.write(((value >> 7) & 0x7F) | 0x80);
			out.write(value & 0x7F);
		}
		else if (value < 0x200000)
		{
			out.write(((value >> 14) & 0x7F) | 0x80);
			out.write(((value >> 7) & 0x7F) | 0x80);
			out.write(value & 0x7F);
		}
		else
		{
			out.write(((value >> 22) & 0x7F) | 0x80);
			out.write(((value >> 15) & 0x7F) | 0x80);
			out.write(((value >> 8) & 0x7F) | 0x80);
			out.write(value & 0xFF);
		}
	}
}
