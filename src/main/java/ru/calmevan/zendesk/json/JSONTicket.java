/*
 * One ticket record: number, status id, creation time and description, with its comments and field
 * entries held in lists.
 */
package ru.calmevan.zendesk.json;

import java.util.List;

public class JSONTicket {
	public List< JSONComment > 			comments;
	public String 						created_at;
	public String 						description;
	public long 						nice_id;
	public int 							status_id;
	public List< JSONFieldEntry > 		ticket_field_entries;
}
