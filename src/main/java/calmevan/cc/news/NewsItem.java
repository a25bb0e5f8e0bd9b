/*
 * Data holder for one news entry, filled by the fetch tasks and read by NewsItemView; toString
 * prints every field except position.
 */
package calmevan.cc.news;

public final class NewsItem
{
	String header;
	
	String imageUrl;
	
	String text;
	
	/**
	 * Seconds since the epoch, since DateUpdateTask multiplies it by 1000 to get the milliseconds
	 * Date expects.
	 */
	long date;
	
	int position;
	
	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("header:").append(header);
		builder.append(", ");
		builder.append("img:").append(imageUrl);
		builder.append(", ");
		builder.append("text:").append(text);
		builder.append(", ");
		builder.append("date:").append(date);
		builder.append("]");
		return builder.toString();
	}
}
