/*
 * Runs as the PublishTask completion callback after login and asks FacebookConnector to publish a
 * story from the stored header, message, image URL, caption and link. The outcome arrives later in
 * PublishCallback, which shows a toast. I/O and JSON exceptions thrown while sending are only
 * logged here.
 */
package com.calmevan.social.facebook;

import java.io.IOException;

import com.calmevan.social.FacebookConnector;
import com.calmevan.social.share.ShareParams;

import calmevan.cc.utils.Logger;

import org.json.JSONException;

final class PublishRunnable implements Runnable {

  private PublishPostRunnable owner;
  
  private final String header;
  
  private final String message;
  
  private final String imageUrl;
  
  private final String caption;
  
  private final String link;

	PublishRunnable(final PublishPostRunnable owner, final String msgHeader, final String msgText, final String msgImage, final String msgTranslation,
			final String msgUrl) {
		this.owner = owner;
		this.header = msgHeader;
	    this.message = msgText;
	    this.imageUrl = msgImage;
	    this.caption = msgTranslation;
	    this.link = msgUrl;
	}

	@Override
	public final void run() {
		try {
      FacebookConnector.instance.publishStory(new ShareParams(header, message, imageUrl, caption, link), new PublishCallback(this));
		}
		catch (final IOException e) {
			Logger.debug("SystemError", e.toString());
		}
		catch (final JSONException e) {
			Logger.debug("SystemError", e.toString());
		}
	}
}
