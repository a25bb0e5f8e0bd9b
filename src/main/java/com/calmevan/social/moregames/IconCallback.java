/*
 * Per-icon callback that hands the bytes, or null on failure, to IconLoader under the package key
 * and then asks for the next icon, unless the loader has been stopped.
 */
package com.calmevan.social.moregames;

final class IconCallback implements HttpCallback {
	private IconLoader owner;
	private final String iconKey;

	IconCallback(IconLoader iconLoader, String key) {
		owner = iconLoader;
		iconKey = key;
	}

	public final void onFailure() {
		if (!owner.stopped) {
			owner.onIconLoaded(null, iconKey);
			owner.loadNextIcon();
		}
	}

	public final void onResponse(int code, byte[] body) {
		if (!owner.stopped) {
			owner.onIconLoaded(body, iconKey);
			owner.loadNextIcon();
		}
	}

	public final boolean isCancelled() {
		return owner.stopped;
	}
}
