/*
 * One ticket comment as public fields: author id, creation time, visibility flag and text.
 */
package ru.calmevan.zendesk.json;

public class JSONComment {
	public int 		author_id;
	public String 	created_at;
	public boolean 	is_public;
	public String 	value;
}
