/*
 * Wraps one parsed JSON comment, copying its author and text and turning its created_at text into
 * epoch milliseconds; whether it is the viewer's own comment is not taken from the JSON and must
 * be set afterwards through setOwn.
 */
package ru.calmevan.zendesk;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import ru.calmevan.zendesk.json.JSONComment;

/**
 * One comment of a ticket; own comments are those of the ticket's author.
 */
public class ZendeskComment {
	private static final String TAG = "Calmevan.Zendesk.Comment";
	
	private int mAuthor;
	private long mCreated;
	private String mValue;
	/**
	 * False until setOwn is called.
	 */
	private boolean mOwn;
	
	public ZendeskComment(JSONComment data) {
		mAuthor = data.author_id;
		mValue = data.value;
		
		// Same date format as the ticket's created_at; a missing or bad date leaves 0.
		if (data.created_at != null && data.created_at.length() > 0) {
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
			try {
				mCreated = df.parse(data.created_at).getTime();
			} catch (Exception ex) {
				Log.e(TAG, "", ex);
			}
		}
	}
	
	public int getAuthor() {
		return mAuthor;
	}
	
	public long getCreated() {
		return mCreated;
	}
	
	public String getValue() {
		return mValue;
	}
	
	public boolean isOwn() {
		return mOwn;
	}
	
	public void setOwn(boolean isOwn) {
		mOwn = isOwn;
	}
}
