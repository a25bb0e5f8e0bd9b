/*
 * Holds one money entry from the offer response: a transaction id, a game id and an integer
 * amount.
 */
package com.garsanex.offerwall;

import java.io.Serializable;

public final class MoneyTransaction implements Serializable {
	private static final long serialVersionUID = 1L;
	public String transactionId = "";
	public String gameId = "";
	public int money;
}
