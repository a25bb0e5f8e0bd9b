/*
 * Told by the controller how an offer fetch ended; a success means at least one game was parsed.
 */
package com.calmevan.social.moregames;

public interface LoadListener {
	void onLoaded();

	void onLoadFailed();
}
