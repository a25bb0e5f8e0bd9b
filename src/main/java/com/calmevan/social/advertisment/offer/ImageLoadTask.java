/*
 * Downloads an image from a URL on a background thread, then shows it in an ImageView on the UI
 * thread and brings up the market screen. The download keeps the raw bytes in a field that
 * onPostExecute reads, so the task's returned value is never used.
 */
package com.calmevan.social.advertisment.offer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import calmevan.cc.huds.tattoo.MarketScreen;

final class ImageLoadTask extends AsyncTask<Object, Object, Object>{
	private final URL url;
	private final ImageView target;
	private byte[] imageBytes;
	
	ImageLoadTask(URL aUrl, ImageView aTarget) {
		url = aUrl;
		target = aTarget;
	}
	
	private Integer downloadImage() {
		try {
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();

			// The whole response is read into memory in 32 KB chunks, and read returning -1 at end
			// of stream ends the loop.
			byte[] buffer = new byte[32768];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (true) {
				int bytesRead = is.read(buffer);
				if (bytesRead <= 0)
					break;
				baos.write(buffer, 0, bytesRead);
			}
			imageBytes = baos.toByteArray();
			
			is.close();

			return null;
		} catch (Exception e) {
			
		}
		
		return null;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadImage();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if (imageBytes != null) {
			Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			if (bm != null)
				target.setImageBitmap(bm);
		}
		
		// This runs whether or not the image loaded, so a failed download still shows the screen,
		// just without the picture.
		MarketScreen.instance.show();
	}
}
