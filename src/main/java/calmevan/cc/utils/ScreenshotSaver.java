/*
 * Receives a captured bitmap and writes it as a JPEG at quality 90 into the screens directory
 * under a millisecond-timestamp name. It then recycles the bitmap, hides the bottom bar and shows
 * a ScreenshotDialog.
 */
package calmevan.cc.utils;

import android.graphics.Bitmap;

import com.calmevan.social.BitmapCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import calmevan.cc.config.Paths;
import calmevan.cc.huds.HudManager;

final class ScreenshotSaver implements BitmapCallback {
	private ScreenshotMenu owner;

	ScreenshotSaver(ScreenshotMenu screenshotMenu) {
		owner = screenshotMenu;
	}

	public final void onBitmapReady(Bitmap bitmap)
	{
		new File(Paths.screensDir).mkdirs();
		// screensDir is joined directly to the name, so it must end with a path separator.
		File file = new File(Paths.screensDir + "Screen_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream stream = null;
		
		try
		{
			stream = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			// If the file cannot be opened, the bitmap is still recycled and no dialog appears.
			bitmap.recycle();
			return;
			
		}
		
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		
		try
		{
			stream.close();
		}
		catch (IOException e)
		{
			
		}
		
		// The bitmap is recycled on both paths, so the caller must not use it after this callback.
		bitmap.recycle();
		
		HudManager.hideBottomBar();
		
		new ScreenshotDialog();
	}
}
