/*
 * Plain serializable holder for one offer's texts, links and two counts; the strings start empty,
 * so an unset field reads as empty, not null.
 */
package com.garsanex.offerwall;

import java.io.Serializable;

/**
 * One offer of the offer list, as OfferLoader reads it from the server's answer.
 */
public final class Offer implements Serializable {
	private static final long serialVersionUID = 1L;
	public String terms = "";
	public String windowTitle = "";
	public String buttonText = "";
	public String cost = "";
	public String name = "";
	public String appURL = "";
	public String iconURL = "";
	public String description = "";
	public int amount;
	public int maxTimesToDisplay;
}
