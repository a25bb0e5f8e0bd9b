/*
 * Carries one feed story from FacebookShare.postFeed onto the worker thread. There it starts a
 * PublishTask that logs in first and then runs a PublishRunnable holding the same five fields.
 */
package com.calmevan.social.facebook;

final class PublishPostRunnable implements Runnable {
  
  private final String header;
  
  private final String message;
  
  private final String imageUrl;
  
  private final String caption;
  
  private final String link;

	PublishPostRunnable(final String msgHeader, final String msgText, final String msgImage, final String msgTranslation, final String msgUrl) {
		this.header = msgHeader;
	    this.message = msgText;
	    this.imageUrl = msgImage;
	    this.caption = msgTranslation;
	    this.link = msgUrl;
	}

	@Override
	public final void run() {
		new PublishTask().execute(new Object[]{new PublishRunnable(this, header, message, imageUrl, caption, link)});
	}

}
