/*
 * Result hooks for one HTTP request; isCancelled lets the callback report that its result should
 * be ignored.
 */
package com.calmevan.social.moregames;

public interface HttpCallback {
	void onFailure();

	void onResponse(int responseCode, byte[] data);

	boolean isCancelled();
}
