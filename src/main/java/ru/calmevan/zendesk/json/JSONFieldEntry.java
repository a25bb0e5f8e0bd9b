/*
 * One ticket field entry: the field id and its value, both held as strings.
 */
package ru.calmevan.zendesk.json;

public class JSONFieldEntry {
	public String ticket_field_id;
	public String value;
}
