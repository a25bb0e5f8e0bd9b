/*
 * Error record: message, title, and an error field nesting another record of the same type.
 */
package ru.calmevan.zendesk.json;

public class JSONError {
	public JSONError 	error;	
	public String 		message;
	public String 		title;
}
