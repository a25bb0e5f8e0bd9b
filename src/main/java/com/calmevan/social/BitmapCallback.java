/*
 * Callback that receives a Bitmap once one is ready.
 */
package com.calmevan.social;

import android.graphics.Bitmap;

public interface BitmapCallback
{
	public void onBitmapReady(Bitmap bitmap);
}
