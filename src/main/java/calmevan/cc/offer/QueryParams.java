/*
 * Parameters are kept in a sorted map, so both output forms list them in name order, whatever
 * order they were put in.
 */
package calmevan.cc.offer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of a request to the game server, kept sorted by name. toString joins them as
 * name=value pairs with nothing between, which is the text the request's signature is made from;
 * toQueryString gives them as a URL query.
 */
final class QueryParams
{
	private final TreeMap<String, String> params = new TreeMap<String, String>();

	public final void put(final String name, final String value)
	{
		// A repeated name replaces the earlier value. A null value makes toQueryString throw when
		// it is encoded.
		params.put(name, value);
	}

	public final String toQueryString()
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
		{
			if (sb.length() > 0)
				sb.append('&');
			// Only values are encoded; names are appended as given. For example, b=x y and a=1
			// give a=1&b=x+y.
			sb.append(e.getKey()).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
		{
			// There are no separators and no encoding here: a=1 and b=x y give a=1b=x y.
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	private static String encode(final String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Java always supports UTF-8, so this fallback isn't reached in practice.
			return value;
		}
	}
}
