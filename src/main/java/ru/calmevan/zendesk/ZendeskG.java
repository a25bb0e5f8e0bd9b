/*
 * Holds global settings for the support code: a language code that can be reassigned at run time,
 * and fixed timing periods in milliseconds.
 */
package ru.calmevan.zendesk;

/**
 * Settings shared by the support classes.
 */
public final class ZendeskG {
	
	public static final class Language {
		/**
		 * Two-letter code of the system language; Zendesk sets it when created.
		 */
		public static String SYSTEM = "en";
	}
	
	/**
	 * The long factor matters: 30*24*60*60 is computed as int, 2592000, and only then times 1000L,
	 * giving 2592000000, beyond int's range, as a long.
	 */
	public static final class Delays {
		/**
		 * Period of the background poll of the stored emails' tickets, in milliseconds.
		 */
		public static final long UPDATE_DELAY = 5 * 60 * 1000L;
		
		/**
		 * Time between two cleanings of the database, in milliseconds.
		 */
		public static final long CLEANING_DELAY = 24 * 60 * 60 * 1000L;
		
		/**
		 * Age after which a closed ticket is deleted from the database, in milliseconds.
		 */
		public static final long CLEANING_OUTDATED_DELAY = 30 * 24 * 60 * 60 * 1000L;
	}
}
