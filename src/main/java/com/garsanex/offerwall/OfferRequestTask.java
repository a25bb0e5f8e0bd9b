/*
 * Runs on a worker thread to fetch the offer query from the server and hand any reply to the
 * loader. Failed requests and parse exceptions are dropped without calling the listener.
 */
package com.garsanex.offerwall;

final class OfferRequestTask implements Runnable {
	private OfferLoader loader;
	private final String secret;

	OfferRequestTask(OfferLoader offerLoader, String secret) {
		this.loader = offerLoader;
		this.secret = secret;
	}

	public final void run() {
		String response = HttpUtil.httpGet(OfferWall.serverUrl,
				OfferLoader.requestParams);
		if (response != null)
			try {
				this.loader.parseResponse(response, this.secret);

				return;
			} catch (Exception e) {
				
			}
	}
}
