/*
 * Holds six profile strings, each set once in the constructor. The locale arrives already cut to
 * its two-letter prefix by FacebookConnector.getUserProfile.
 */
package com.calmevan.social.share;

/**
 * The signed-in user's Facebook profile, as FacebookConnector.getUserProfile reads it; PublishTask
 * keeps it as the session.
 */
public final class ShareResult {
	private final String id;
	private final String gender;
	private final String firstName;
	private final String lastName;
	private final String picture;
	private final String locale;

	public ShareResult(String id, String gender, String firstName, String lastName, String picture, String locale) {
		this.id = id;
		this.gender = gender;
		this.firstName = firstName;
		this.lastName = lastName;
		this.picture = picture;
		this.locale = locale;
	}
}
